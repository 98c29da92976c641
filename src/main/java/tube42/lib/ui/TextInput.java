/*
 * Wraps a text box that edits up to 1024 characters and reports the result as an event. configure
 * sets the title, starting text and the two ids before the box is shown. The OK or Cancel command
 * then dispatches the matching id to the listener.
 */
package tube42.lib.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import tube42.lib.util.EventDispatcher;

public final class TextInput extends TextBox
implements CommandListener, DisplayHost
{
    private Command cancelCommand, okCommand;
    private EventDispatcher listener;
    private int okTarget, cancelTarget;
    
    public TextInput(EventDispatcher listener)
    {
        super("Select text", "", 1024, 0);
       
        this.listener = listener;

        // Both targets stay -1 until configure is called, so a command before that dispatches -1.
        okTarget = cancelTarget = -1;
        addCommand(cancelCommand = new Command("Cancel", Command.BACK, 1));
        addCommand(okCommand = new Command("OK", Command.OK, 1));
        setCommandListener(this);
    }
    
    public final void configure(String title, String text, 
                        int okId, int cancelId)
    {
        setTitle(title);
        setString(text);
        okTarget = okId;
        cancelTarget = cancelId;
    }
    
    public final void commandAction(Command c, Displayable d)
    {
        // OK passes the edited string as data, while Cancel passes null.
        if(c == cancelCommand)
            listener.dispatch(cancelTarget, this, null);
        else if(c == okCommand)
            listener.dispatch(okTarget, this, getString());
    }
    
    public final void onVisibilityChanged(boolean isShown)
    {
    }

    public final Displayable getDisplayable()
    {
        return this;
    }
    
}
