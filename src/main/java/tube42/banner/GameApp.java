/*
 * Starts the program and acts on the numbered events that the controller and the forms send back.
 * startApp builds the controller once, makes its canvas current and hands event 0 to it. dispatch
 * maps each id to one action: ending the MIDlet, returning to the canvas, editing the text,
 * showing a help or about form, or asking the platform to open a page. Every switch of the display
 * goes through setCurrent, so the host that was shown hears it is hidden before the next one hears
 * it is shown. Any exception an action throws ends as an error alert over the canvas.
 */
package tube42.banner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import tube42.banner.gui.HowToScreen;
import tube42.banner.model.Settings;
import tube42.lib.about.AboutForm;
import tube42.lib.ui.DisplayHost;
import tube42.lib.ui.TextInput;
import tube42.lib.util.EventDispatcher;

/**
 * The MIDlet. It handles the events that BannerController passes on, and those of the forms it
 * shows over the canvas.
 */
public class GameApp extends MIDlet implements EventDispatcher
{
    /**
     * Built on the first startApp; its display is the canvas that events 5 and 311 return to, and
     * the screen an error alert falls back to.
     */
    private BannerController controller;
    /**
     * The host made current last, told when it is replaced; null only until the first setCurrent.
     */
    private DisplayHost current;
    /**
     * Made on the first text edit and reused; it is configured again before each showing.
     */
    private TextInput textInput;
    
    public void startApp()
    {
        // startApp can run again after a pause, and the check keeps the controller and its screens
        // from being rebuilt then.
        if(controller == null) {
            controller = new BannerController(this);
            setCurrent(controller.getDisplay());
            controller.dispatch(0, this, null);
        }
    }
    
    public void pauseApp()
    {
    }
    
    public void destroyApp(boolean unconditional)
    {
    }
    
    public final void dispatch(int id, Object o, Object data)
    {
        try {
            switch(id) {
                // exit confirmed
                case 3:
                    destroyApp(true);
                    notifyDestroyed();
                    break;
                    
                // back from a form
                case 5:
                    setCurrent(controller.getDisplay());
                    break;
                    
                case 310:
                    if(textInput == null) textInput = new TextInput(this);
                    // The input starts from the present text and gets ids 311 and 5: case 311
                    // below takes its data as the new text, and 5 brings back the canvas
                    // unchanged.
                    textInput.configure("Banner text", Settings.text, 311, 5);
                    setCurrent(textInput);
                    break;
                case 311:
                    // The data must be a String; a failed cast is caught below and shown as an
                    // error.
                    Settings.text = (String) data;
                    setCurrent(controller.getDisplay());
                    break;
                    
                case 300:
                    setCurrent(new HowToScreen(this, 5));
                    break;
                case 9:
                    // the memory row is updated when the form is shown
                    setCurrent(new AboutForm(this, "Banner", "/About.txt"));
                    break;
                    
                case 307:
                    // platformRequest can throw when the platform can't handle the request, and
                    // that lands in the catch below.
                    platformRequest("http://studio.example/mobile/");
                    break;
                case 305:
                    platformRequest("http://www.getjar.com/mobile/banner/");
                    break;
                case 303:
                    platformRequest("http://studio.example/blog/");
                    break;
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            showError(ex.toString());
        }
    }
    
    /**
     * Shows the text in an alert, then the canvas again.
     */
    public final void showError(String text)
    {
        Alert alert = new Alert("Error", text, null, AlertType.ERROR);
        alert.setTimeout(Alert.FOREVER);
        // With no timeout the alert stays until it is dismissed, then the display returns to the
        // controller's canvas.
        Display.getDisplay(this).setCurrent(alert, controller.getDisplay().getDisplayable());
    }
    
    private void setCurrent(DisplayHost host)
    {
        // Hiding the old host before showing the new one means the two are never both told they
        // are visible.
        if(current != null) current.onVisibilityChanged(false);
        current = host;
        host.onVisibilityChanged(true);
        Display.getDisplay(this).setCurrent(host.getDisplayable());
    }
}
