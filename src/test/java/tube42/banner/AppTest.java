/*
 * Drives the whole MIDlet through the Phone helper: selecting menu items, pressing keys and
 * commands, and reading the current screen. Each test except the first starts at the main menu
 * through Phone.started(); the first checks the splash on the way there. The assertions read the
 * displayed Form and TextBox contents, the pixel colours of the banner, the platform requests
 * collected in phone.messages, and which MIDlet is current.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs of the program, each as a user does it. */
public class AppTest
{
    /**
     * The main menu title, which the tests wait for to know the menu is back.
     */
    static final String MAIN_MENU = "Banner (BETA!!)";

    @Test
    public void startShowsSplashThenMainMenu()
    {
        Phone phone = new Phone();
        // 300 ms is well within the splash's 1.5 second wait, so the splash is still shown.
        Phone.pause(300);
        assertTrue(phone.shows("Banner"));
        assertFalse(phone.shows(MAIN_MENU));
        phone.waitFor(MAIN_MENU);
        assertTrue(phone.shows("Show banner", true));
    }

    @Test
    public void showBannerMovesTheTextInItsColorsAndBackReturns() throws Exception
    {
        Phone phone = Phone.started();
        phone.select("Show banner");
        int[] frame = phone.screen();
        assertTrue(count(frame, 0xFF0000) > 0);
        // 0x3F0000 is the dim unlit shade, a quarter of the way from black to red: 255/4 = 63 =
        // 0x3F.
        assertTrue(count(frame, 0x3F0000) > 0);
        // Waits for a timer step to repaint the canvas.
        Phone.waitUntil(() -> ! Arrays.equals(frame, phone.screen()));
        assertFalse("the banner moves", Arrays.equals(frame, phone.screen()));
        phone.command("Back");
        phone.waitFor(MAIN_MENU);

        // Moves the colour item on from red on black, the default, to black on white, the next
        // pair in the configuration test's list.
        phone.configure("Colors: red on black");
        phone.select("Show banner");
        int[] other = phone.screen();
        assertEquals(0, count(other, 0xFF0000));
        assertTrue(count(other, 0x000000) > 0 && count(other, 0xFFFFFF) > 0);
    }

    @Test
    public void editTextOkSetsTheBannerTextAndCancelKeepsIt() throws Exception
    {
        Phone phone = Phone.started();
        phone.select("Edit text");
        TextBox box = phone.current(TextBox.class);
        assertEquals("Hello world!", box.getString());
        box.setString("other");
        phone.command("Cancel");
        phone.waitFor(MAIN_MENU);
        phone.select("Edit text");
        assertEquals("Hello world!", phone.current(TextBox.class).getString());
        box.setString("");
        phone.command("OK");
        phone.waitFor(MAIN_MENU);
        phone.keys(Phone.UP);
        phone.select("Show banner");
        int[] frame = phone.screen();
        // With an empty text no column maps to a character, but the LED style still draws every
        // unlit cell dimly.
        assertEquals("an empty text lights no cell", 0, count(frame, 0xFF0000));
        assertTrue(count(frame, 0x3F0000) > 0);
    }

    @Test
    public void configurationShowsAndCyclesEachItem()
    {
        Phone phone = Phone.started();
        phone.select("Configuration");
        phone.keys(Phone.DOWN, Phone.LEFT);
        // LEFT from the first colour pair wraps to the last one.
        assertTrue("steps back past the first color", phone.shows("Colors: green on black", true));
        phone.keys(Phone.RIGHT, Phone.UP);
        // Each pair is an item's label before and after one RIGHT.
        String[] items = {
            "Colors: red on black", "Colors: black on white", "Speed: normal", "Speed: slow",
            "Font: 8x16", "Font: 16x32", "Type: scroll", "Type: single",
            "Pixel: LED ellipse", "Pixel: LED rectangle", "Portrait", "Landscape",
            "Keep 1/1 ratio", "Strech to screen", "Screen: partial", "Screen: full",
        };
        for(int i = 0; i < items.length; i += 2) {
            phone.keys(Phone.DOWN);
            assertTrue(items[i], phone.shows(items[i], true));
            phone.keys(Phone.RIGHT);
            assertTrue(items[i + 1], phone.shows(items[i + 1], true));
        }
        // The last pair switched the canvas to full screen, where the soft keys take the place of
        // the Back command.
        assertTrue(phone.display().isFullScreenMode());
        phone.keys(-6); // a soft key, which is Back in full screen mode
        phone.waitFor(MAIN_MENU);
    }

    @Test
    public void getMoreAppsOpensTheHomepageOnYes()
    {
        confirmOpens("Would you like to continue?", "http://studio.example/mobile/", "Show banner",
                     "Get more free apps");
    }

    @Test
    public void contactAuthorOpensTheBlogOnYes()
    {
        confirmOpens("report bugs and suggest", "http://studio.example/blog/", "How to use", 
                     "Help", "Contact author");
    }

    @Test
    public void getjarPageOpensOnYes()
    {
        confirmOpens("homepage of this game at", "http://www.getjar.com/mobile/banner/", "How to use", 
                     "Help", "Getjar page");
    }

    // No returns to the menu and opens nothing; Yes asks the platform for the url
    private static void confirmOpens(String question, String url, String menuItem, String... path)
    {
        Phone phone = Phone.started();
        for(String item : path)
            phone.select(item);
        assertTrue(phone.shows(question));
        phone.keys(Phone.RIGHT, Phone.FIRE);
        phone.waitFor(menuItem);
        assertFalse(phone.shows(question));
        phone.keys(Phone.FIRE, Phone.FIRE);
        phone.waitFor(menuItem);
        Phone.waitUntil(() -> ! phone.messages.isEmpty());
        assertEquals(1, phone.messages.size());
        assertTrue(phone.messages.get(0), phone.messages.get(0).endsWith(url));
    }

    @Test
    public void howToUseShowsTheHelpTextAndBackReturns() throws Exception
    {
        Phone phone = Phone.started();
        phone.select("Help");
        phone.select("How to use");
        Form form = phone.current(Form.class);
        assertEquals(resource("/Howto.txt"), ((StringItem) form.get(0)).getText());
        phone.command("Back");
        phone.waitFor("How to use");
    }

    @Test
    public void aboutShowsNameTextMemoryAndPlatform() throws Exception
    {
        Phone phone = Phone.started();
        phone.select("Help");
        phone.select("About");
        Form form = phone.current(Form.class);
        assertEquals("About Banner", form.getTitle());
        String all = "";
        for(int i = 0; i < form.size(); i++)
            all += form.get(i).getLabel() + ((StringItem) form.get(i)).getText() + "\n";
        assertTrue(all, all.startsWith("Banner  by dev@studio.example\n" + resource("/About.txt")));
        assertTrue(all, all.matches("(?s).*\nMemory \\d+/\\d+ KB\n.*"));
        assertTrue(all, all.contains("\nPlatform " + System.getProperty("microedition.platform") + "\n"));
        phone.command("Back");
        phone.waitFor("About");
    }

    @Test
    public void exitAsksAndCancelReturnsToTheMenu()
    {
        Phone phone = Phone.started();
        phone.select("Exit");
        assertTrue(phone.shows("Really exit?"));
        phone.keys(Phone.RIGHT, Phone.FIRE);
        phone.waitFor(MAIN_MENU);
        assertFalse(phone.shows("Really exit?"));
        phone.select("Exit");
        phone.display().keyPressed(Phone.FIRE);
        // The emulator's launcher becomes current once the MIDlet has ended.
        Phone.waitUntil(() -> MIDletBridge.getCurrentMIDlet().getClass().getName().contains("Launcher"));
        assertTrue("the MIDlet has ended", MIDletBridge.getCurrentMIDlet().getClass().getName().contains("Launcher"));
    }

    static String resource(String name) throws Exception
    {
        // ISO-8859-1 maps each byte to one char, so the file is compared byte for byte.
        return new String(AppTest.class.getResourceAsStream(name).readAllBytes(), "ISO-8859-1");
    }

    static int count(int[] pixels, int color)
    {
        return (int) Arrays.stream(pixels).filter(p -> p == color).count();
    }
}
