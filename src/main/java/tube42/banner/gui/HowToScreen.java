/*
 * Shows the how-to text from the /Howto.txt resource as one read-only item on a form. When its
 * command is used, it sends the back id to the listener. As a Form acting as its own DisplayHost,
 * it returns itself as the displayable.
 */
package tube42.banner.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import tube42.banner.BannerController;
import tube42.lib.ui.DisplayHost;
import tube42.lib.ui.FontTable;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

public final class HowToScreen extends Form
    implements CommandListener, DisplayHost
{
    
    private EventDispatcher listener;
    private int backTarget;
    
    public HowToScreen(EventDispatcher listener, int backId)
    {
        super("How to play");
        this.listener = listener;
        backTarget = backId;
        
        String text = BannerController.readResource("/Howto.txt");
        StringItem item;

        item = new StringItem("", text);
        item.setFont(FontTable.fonts[0]);
        append(item);
        
        addCommand(new Command("Back", Command.EXIT, 0));
        
        setCommandListener(this);
    }
    
    public final Displayable getDisplayable()
    {
        return this;
    }
    
    public final void onVisibilityChanged(boolean isShown)
    {
    }
    
    /**
     * Back is the only command added, so any command goes back without checking which one it was.
     */
    public final void commandAction(Command c, Displayable d)
    {
        Events.send(listener, backTarget, this, null);
    }
}
