/*
 * Starts the game in MicroEmulator without a window and lets tests press keys, fire commands and
 * read what the canvas draws. Key presses end with a callSerially latch, so the next check sees
 * their effect. Text checks draw the string in white on black in the small system font, then
 * search the painted screen for the same white pattern. Waits poll every 50 ms, up to 100 times,
 * and menu helpers build on this to reach items by cursor and fire.
 */
package tube42.banner;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** The program started in MicroEmulator without a window, driven by keys and commands. */
class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    /** what MicroEmulator shows in place of a browser */
    final Vector<String> messages = new Vector<String>();

    Phone()
    {
        // The listener is added before the emulator starts, so messages raised during startup are
        // caught too.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        Headless.main(new String[] {"tube42.banner.GameApp"});
    }

    static Phone started()
    {
        Phone phone = new Phone();
        // waitFor asserts the title, so a start that never reaches it fails here.
        phone.waitFor("Banner (BETA!!)");
        return phone;
    }

    DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    Displayable current()
    {
        return display().getCurrent();
    }

    <T> T current(Class<T> type)
    {
        // waitUntil gives up silently, so a screen that never appears ends in a ClassCastException
        // from cast, or null when no screen is set.
        waitUntil(() -> type.isInstance(current()));
        return type.cast(current());
    }

    /** presses the keys and waits until the program has handled them */
    void keys(int... codes)
    {
        for(int code : codes)
            display().keyPressed(code);
        CountDownLatch done = new CountDownLatch(1);
        // The callback is queued behind the key events on the display's thread, so its countdown
        // means they were handled; with no codes this only flushes the queue.
        display().getDisplay().callSerially(done::countDown);
        try {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
        catch(InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    void command(String label) throws Exception
    {
        // Commands are read through reflection; each command whose label matches is fired, none if
        // nothing matches.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for(Object c : (Vector<?>) commands.invoke(current()))
            if(((Command) c).getLabel().equals(label))
                display().commandAction((Command) c, current());
        keys();
    }

    /** the current screen's pixels as 0xRRGGBB, row by row */
    int[] screen()
    {
        int w = width(), h = current().getHeight();
        Image image = Image.createImage(w, h);
        display().paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for(int i = 0; i < rgb.length; i++)
            rgb[i] &= 0xFFFFFF;
        return rgb;
    }

    int width()
    {
        return current().getWidth();
    }

    /** true where the text stands in white on the canvas; selected: on a menu's cursor */
    boolean shows(String text, boolean selected)
    {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int tw = font.stringWidth(text), th = font.getHeight();
        Image image = Image.createImage(tw, th);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, tw, th);
        g.setColor(0xFFFFFF);
        g.setFont(font);
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);
        int[] ink = new int[tw * th];
        image.getRGB(ink, 0, tw, 0, 0, tw, th);

        int[] screen = screen();
        int w = width();
        // Tries every top-left offset that keeps the text inside the screen; for example tw 40 on
        // a 176-wide screen gives x from 0 to 136.
        for(int y = 0; (y + th) * w <= screen.length; y++)
            search: for(int x = 0; x + tw <= w; x++) {
                for(int i = 0; i < ink.length; i++)
                    if(((ink[i] & 0xFFFFFF) == 0xFFFFFF) != (screen[(y + i / tw) * w + x + i % tw] == 0xFFFFFF))
                        continue search;
                // For a selected item the screen's left-edge pixel at the text's middle row must
                // have the cursor colour.
                if(! selected || screen[(y + th / 2) * w] == 0x0000C0) return true;
            }
        return false;
    }

    boolean shows(String text)
    {
        return shows(text, false);
    }

    void waitFor(String text)
    {
        waitUntil(() -> current() instanceof Canvas && shows(text));
        assertTrue("shows " + text, shows(text));
    }

    /** moves the menu cursor down to the item and selects it */
    void select(String label)
    {
        // At most ten DOWN presses; the assertion below fails if the item is still not under the
        // cursor.
        for(int i = 0; i < 10 && ! shows(label, true); i++)
            keys(DOWN);
        assertTrue("menu has " + label, shows(label, true));
        keys(FIRE);
    }

    /** selects each item of Configuration once, which steps it forward, and goes back */
    void configure(String... items) throws Exception
    {
        select("Configuration");
        for(String item : items)
            select(item);
        command("Back");
        waitFor("Banner (BETA!!)");
    }

    static void waitUntil(BooleanSupplier done)
    {
        // About five seconds in all; on timeout it returns without failing, leaving the check to
        // the caller.
        for(int i = 0; i < 100 && ! done.getAsBoolean(); i++)
            pause(50);
    }

    static void pause(long ms)
    {
        try {
            Thread.sleep(ms);
        }
        catch(InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
