/*
 * Presents five help rows and turns each activation into an event id supplied by the creator, so
 * the menu itself decides nothing about where the rows lead. Only what value 2 counts as
 * activation, and other values are refused. The back key is treated as activating the Back row.
 */
package tube42.banner.gui;

import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

public final class HelpMenu extends MenuScreen
{
    private EventDispatcher listener;
    private int backTarget;
    private int howToTarget;
    private int contactTarget;
    private int getjarTarget;
    private int aboutTarget;
    
    public HelpMenu(EventDispatcher listener, int backId, int howToId, int contactId, int getjarId,
                    int aboutId)
    {
        super("Help");
        
        this.listener = listener;
                        
        backTarget = backId;
        howToTarget = howToId;
        contactTarget = contactId;
        // The about and getjar ids are assigned out of parameter order but into their matching
        // fields.
        aboutTarget = aboutId;
        getjarTarget = getjarId;
    }
    
    protected final String getItemLabel(int idx)
    {
        switch(idx) {
            case 0: return "Back";
            case 1: return "How to use";
            case 2: return "Contact author";
            case 3: return "Getjar page";
            case 4: return "About";
            default: return "Unknwon menu: " + idx ;
        }
    }
    
    protected final int getItemCount()
    {
        return 5;
    }
    
    protected final boolean onItemAction(int item, int what)
    {
        if(what != 2) return false;
        
        // Case numbers must match getItemLabel's rows, since both use the same index.
        switch(item) {
            case 0: 
                Events.send(listener, backTarget, this, null);
                return true;
            case 1: 
                Events.send(listener, howToTarget, this, null);
                return true;
            case 2: 
                Events.send(listener, contactTarget, this, null);
                return true;
            case 3: 
                Events.send(listener, getjarTarget, this, null);
                return true;
            case 4: 
                Events.send(listener, aboutTarget, this, null);
                return true;
        }
        
        return false;
    }

    protected final boolean handleBack()
    {
        return onItemAction(0, 2);
    }

}
