/*
 * Routes the app's numeric events. Menus and dialogs report user choices as ids, and dispatch
 * switches on each id to build or show the next screen; ids it does not handle go to the parent
 * dispatcher. Screens are created on first use and then reused, with one confirm dialog
 * reconfigured for each question. Startup must arrive as event 0, which shows the splash screen;
 * the splash's completion id 200 cascades to 202, the main menu. A static helper also loads text
 * resources for other screens.
 */
package tube42.banner;

import java.io.InputStream;

import tube42.banner.engine.BannerEngine;
import tube42.banner.gui.BannerScreen;
import tube42.banner.gui.ConfigMenu;
import tube42.banner.gui.HelpMenu;
import tube42.banner.gui.MainMenu;
import tube42.banner.gui.ScreenManager;
import tube42.banner.gui.SplashScreen;
import tube42.lib.ui.DisplayHost;
import tube42.lib.ui.FontTable;
import tube42.lib.ui.about.ConfirmDialog;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

public class BannerController implements EventDispatcher
{
    // gui
    private ScreenManager display;
    /**
     * Each screen field stays null until the event that first needs it, and the same instance is
     * reused after that.
     */
    private MainMenu mainMenu;
    private HelpMenu helpMenu;
    private ConfigMenu configMenu;
    private ConfirmDialog confirmDialog;
    private BannerScreen bannerScreen;
    
    // evil parent
    private EventDispatcher parent;
    
    public BannerController(EventDispatcher parent)
    {
        // The parent receives exit (3), the confirmed link events and every id this switch does
        // not handle.
        this.parent = parent;
        
        display = new ScreenManager();
        mainMenu = null;
        configMenu = null;
        helpMenu = null;
        bannerScreen = null;

        confirmDialog = null;
    }

    public BannerController()
    {
    }
        
    public final DisplayHost getDisplay()
    {
        return display;
    }
    
    /**
     * Any exception from building or showing a screen is caught below, printed and reported
     * through the parent, which the catch casts to GameApp.
     */
    public final void dispatch(int id, Object o, Object data)
    {
        try {
            // direct by events
            switch(id) {
                
                // startup
                case 0:
                    // The splash screen is given 200 as the id to report when it finishes.
                    display.replace(new SplashScreen(this, 200), 0);
                    break;

                // exit confirmed
                case 201:
                    // Exit is now confirmed, so event 3 goes to the parent with this controller as
                    // source; the local case 3 only asks the question.
                    parent.dispatch(3, this, null);
                    break;
                // splash screen done
                case 200:
                    dispatch(202, this, null); // cascade
                    break;

                // top level events
                case 202:
                    // 309 is the id MainMenu sends for Show banner.
                    if(mainMenu == null) mainMenu = new MainMenu(this, 309);
                    display.replace(mainMenu, 0);
                    break;

                // MainMenu events
                case 3:
                    if(confirmDialog == null) confirmDialog = 
                            new ConfirmDialog(this);
                    // The ids follow the button labels: 201 for Exit, and 202 for Cancel, which
                    // redisplays the main menu.
                    confirmDialog.configure("Really exit?", "Exit", "Cancel",
                                            201, 202);
                    display.show(confirmDialog, 1);
                    break;

                case 301:
                    // Help ids are back 202, how-to 300, contact 304, getjar 306 and about 9; 300
                    // and 9 have no case here and fall through to the parent.
                    if(helpMenu == null) helpMenu = new HelpMenu(
                            this, 202, 300, 
                            304, 306, 9);
                    display.show(helpMenu, 2);
                    break;
                    
                case 308:
                    if(confirmDialog == null) confirmDialog = 
                            new ConfirmDialog(this);
                    // Yes leads to 307; 202 returns to the main menu.
                    confirmDialog.configure("This will open a browser to authors mobile homepage where you can download more FREE games and apps...\n" +
                            "Would you like to continue?",
                            "Yes", "No",
                            307,
                            202, 202);
                    display.show(confirmDialog, 3);
                    break;

                // Returns to the main menu first, then forwards 307 and its data to the parent.
                case 307:
                    dispatch(202, this, null);
                    Events.send(parent, id, this, data);
                    break;

                    // HelpMenu events
                case 306:
                    if(confirmDialog == null) confirmDialog = 
                            new ConfirmDialog(this);
                    confirmDialog.configure("This will direct you to the homepage of this game at getjar.com\n" +
                            "At getjar you can check if you have the latest version of this game.\n\n"+
                            "Would you like to continue??",
                            "Yes", "No",
                            305,
                            301);
                    display.show(confirmDialog, 3);
                    break;
                // Follows the same pattern as 307 but returns to the help menu; 303 below does the
                // same.
                case 305:
                    dispatch(301, this, null);
                    Events.send(parent, id, this, data);
                    break;
                    
                case 304:
                    if(confirmDialog == null) confirmDialog = 
                            new ConfirmDialog(this);
                    confirmDialog.configure("This will direct you to the authors blog where you can report bugs and suggest improvements and more.\n\n"+
                            "Would you like to continue??",
                            "Yes", "No",
                            303,
                            301);
                    display.show(confirmDialog, 3);
                    break;

                case 303:
                    dispatch(301, this, null);
                    Events.send(parent, id, this, data);
                    break;

                    // top level options
                case 309:
                    if(bannerScreen == null) bannerScreen = 
                            new BannerScreen(this, 202);
                    display.replace(bannerScreen, 0);
                    break;

                case 10:
                    if(configMenu == null) configMenu = new ConfigMenu(
                            this, 400, 202);
                    display.show(configMenu, 2);
                    break;

                // ConfigMenu sends this when the full-screen option flips: the engine restarts and
                // the display adopts FontTable.fullScreen before repainting.
                case 400:
                    BannerEngine.restart();
                    display.setFullScreenMode(FontTable.fullScreen);
                    display.repaint();
                    break;
                    
                // This includes 310 from MainMenu's Edit text and 300 and 9 from the help menu.
                default:
                    parent.dispatch(id, o, data);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
            ((GameApp) parent).showError(ex.toString());
        }
    }
    
    // reads a whole resource as text, null on failure
    public static String readResource(String fname)
    {
        // A missing resource gives a null stream, so the first read throws and the catch returns
        // null.
        InputStream is  = null;
        
        try {
            is = fname.getClass().getResourceAsStream(fname);
            StringBuffer sb = new StringBuffer();
            for(;;) {
                // Each byte becomes one char with no charset decoding, so only single-byte text
                // reads as written.
                int c = is.read();
                if(c == -1) break;
                sb.append((char) c);
            }
            
            return sb.toString();
        }
        catch(Exception ex) {
            return null;
        }
        finally {
            // Errors while closing are swallowed so they never replace the returned text.
            if(is != null)
                try { is.close(); } catch(Exception ex) { }
        }
    }

}
