/*
 * Checks the banner drawing rules on the real canvas with the 8x16 font in red on black, by
 * sampling each cell's centre pixel. Cells are side pixels square, with side = min(width,
 * height)/16 as the engine computes it. The tests read one frame, wait for the next step when they
 * need one, and compare columns to find how far the text moved. Each test changes one setting
 * through the configuration menu and checks what that setting changes in the frame.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/** The rules the banner is drawn by, seen on the canvas: 8x16 font, red on black. */
public class BannerEngineTest
{
    static final int RED = 0xFF0000, ROWS = 16;

    @Test
    public void scrollMovesAColumnSingleShowsOneCharacterRunMovesACharacter() throws Exception
    {
        Phone phone = Phone.started();
        phone.select("Show banner");
        // The default type moves one column a step. The next two configure calls switch it to
        // single and then to run, which moves one 8-column character a step.
        assertEquals(1, shiftInOneStep(phone));
        phone.command("Back");
        phone.configure("Type: scroll");
        phone.select("Show banner");
        boolean[][] cells = cells(phone);
        // With w=240 and side 15 there are 16 columns, so only columns 4 to 11 may be lit,
        // matching the engine's margin (16-8)/2 = 4.
        int columns = phone.width() / side(phone);
        for(int c = 0; c < cells.length; c++)
            for(int r = 0; r < ROWS; r++)
                assertFalse("lit beside the middle character", 
                            cells[c][r] && (c < (columns - 8) / 2 || c >= (columns + 8) / 2));
        phone.command("Back");
        phone.configure("Type: single");
        phone.select("Show banner");
        assertEquals(8, shiftInOneStep(phone));
    }

    @Test
    public void ledStylesDrawUnlitCellsDimlyAndEllipsesLeaveCellCornersDark() throws Exception
    {
        Phone phone = Phone.started();
        String[] styles = {"Pixel: LED ellipse", "Pixel: LED rectangle", "Pixel: ellipse", "Pixel: rectangle"};
        for(int i = 0; i < styles.length; i++) {
            phone.select("Show banner");
            int[] frame = phone.screen();
            // Only the two LED styles draw the dim unlit cells.
            assertEquals(styles[i], i < 2, AppTest.count(frame, 0x3F0000) > 0);
            int side = side(phone), w = phone.width(), corner = -1;
            // Walks the cells column by column (cell/ROWS is the column, cell%ROWS the row) up to
            // the first cell whose centre is red, then reads that cell's top-left pixel. An
            // ellipse leaves the corner dark, while a rectangle fills it red.
            for(int cell = 0; corner < 0; cell++)
                if(frame[((cell % ROWS) * side + side / 2) * w + (cell / ROWS) * side + side / 2] == RED)
                    corner = frame[(cell % ROWS) * side * w + (cell / ROWS) * side];
            assertEquals(styles[i], i % 2 == 1, corner == RED);
            phone.command("Back");
            phone.configure(styles[i]);
        }
    }

    @Test
    public void landscapeTurnsTheTextNinetyDegrees() throws Exception
    {
        Phone phone = Phone.started();
        phone.configure("Speed: normal"); // slow, so that both frames show the first step
        phone.select("Show banner");
        boolean[][] portrait = cells(phone);
        phone.command("Back");
        // Switches the orientation item from portrait to landscape.
        phone.configure("Portrait");
        phone.select("Show banner");
        int[] frame = phone.screen();
        int side = side(phone), w = phone.width();
        for(int c = 0; (c * side + side / 2) * w < frame.length; c++)
            for(int r = 0; r < ROWS; r++)
                assertEquals(portrait[c][r], frame[(c * side + side / 2) * w + w - (r + 1) * side + side / 2] == RED);
    }

    static int side(Phone phone)
    {
        // Same as the engine's cell side, one screen dimension over the 16 font rows.
        return Math.min(phone.width(), phone.current().getHeight()) / ROWS;
    }

    // the lit cells of a portrait frame, by column and row
    static boolean[][] cells(Phone phone)
    {
        int[] frame = phone.screen();
        int side = side(phone), w = phone.width();
        // One entry per whole cell across the width, read at the cell centre.
        boolean[][] lit = new boolean[w / side][ROWS];
        for(int c = 0; c < lit.length; c++)
            for(int r = 0; r < ROWS; r++)
                lit[c][r] = frame[(r * side + side / 2) * w + c * side + side / 2] == RED;
        return lit;
    }

    // how many columns the text moves from this frame to the next
    static int shiftInOneStep(Phone phone)
    {
        boolean[][] before = cells(phone);
        Phone.waitUntil(() -> ! Arrays.deepEquals(before, cells(phone)));
        boolean[][] after = cells(phone);
        // Finds the smallest shift for which after[c] equals before[c+shift] for every column that
        // both frames hold, and gives 0 when no shift matches.
        for(int shift = 1; shift < before.length; shift++)
            if(Arrays.deepEquals(Arrays.copyOf(after, before.length - shift), 
                                 Arrays.copyOfRange(before, shift, before.length)))
                return shift;
        return 0;
    }
}
