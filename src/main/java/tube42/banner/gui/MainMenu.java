/*
 * Lists the six top-level actions and, when a row is activated with what value 2, sends the
 * listener one event id per row. Only Show banner uses an id passed in. The rest are fixed numbers
 * that BannerController's switch matches, and 310 falls through to its parent.
 */
package tube42.banner.gui;

import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

public final class MainMenu extends MenuScreen
{
    private EventDispatcher listener;
    private int bannerTarget;
    
    public MainMenu(EventDispatcher listener, int bannerId)
    {
        super("Banner (BETA!!)");
        this.listener = listener;
        bannerTarget = bannerId;
    }
    
    protected final String getItemLabel(int idx)
    {
        switch(idx) {
            case 0: return "Show banner";
            case 1: return "Edit text";
            case 2: return "Configuration";
            case 3: return "Get more free apps";
            case 4: return "Help";
            case 5: return "Exit";
            default: return "Unknwon menu: " + idx ;
        }
    }
    
    protected final int getItemCount()
    {
        return 6;
    }
    
    protected final boolean onItemAction(int item, int what)
    {
        if(what != 2) return false;
        
        // Row indices match getItemLabel, from 0 for Show banner to 5 for Exit; other rows return
        // false.
        switch(item) {
            case 0: 
                Events.send(listener, bannerTarget, this, null);
                return true;
            case 1: 
                Events.send(listener, 310, this, null);
                return true;
            case 2: 
                Events.send(listener, 10, this, null);
                return true;
            case 3: 
                Events.send(listener, 308, this, null);
                return true;
            case 4: 
                Events.send(listener, 301, this, null);
                return true;
            case 5:
                // 3 opens the exit confirmation rather than exiting immediately.
                Events.send(listener, 3, this, null);
                return true;
        }
        
        return false;
    }
}
