package tube42.banner.engine;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import tube42.banner.BannerController;
import tube42.banner.model.Choices;
import tube42.banner.model.Settings;

/**
 * Draws Settings.text as a grid of LED cells, one a font pixel, and moves it one step each
 * Choices.speedDelays[Settings.speedIndex] ms. A font file holds its glyph width and height in
 * two bytes, then the 256 glyphs in code order, rows top down, one bit a pixel, leftmost in the
 * highest bit.
 */
public final class BannerEngine
{
    /** repainted on every step */
    public static Canvas canvas;
    
    private static final String[] colorNames = 
        { "black", "white", "red", "green", "blue", "yellow", "gray" };
    private static final int[] colorValues = 
        { 0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x808080 };
    
    private static String font;
    private static int step;
    private static Timer timer;
    
    /**
     * Loads the selected font and runs the text from its beginning at the selected speed.
     */
    public static synchronized void restart()
    {
        // Stopping first keeps a single timer advancing step. Without it, every restart would add
        // a timer and speed the text up.
        stop();
        font = BannerController.readResource(Choices.fontFiles[Settings.fontIndex]);
        step = 0;
        int delay = Choices.speedDelays[Settings.speedIndex];
        timer = new Timer();
        // The first step comes one delay after the start, and the steps then repeat at the same
        // delay.
        timer.schedule(new TimerTask() {
                public void run()
                {
                    step++;
                    if(canvas != null) canvas.repaint();
                }
            }, delay, delay);
    }
    
    public static synchronized void stop()
    {
        if(timer != null) timer.cancel();
        timer = null;
    }
    
    /**
     * Draws the current frame over the whole w x h area.
     */
    public static void paint(Graphics g, int w, int h)
    {
        String colors = Choices.colorNames[Settings.colorIndex];
        // The name must hold " on ". For example "red on black" gives fg red and bg black.
        int split = colors.indexOf(" on ");
        int fg = colorOf(colors.substring(0, split));
        int bg = colorOf(colors.substring(split + 4));
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        // Until a font is loaded, only the background is drawn.
        if(font == null) return;
        
        int fw = font.charAt(0), fh = font.charAt(1);
        int along = Settings.portrait ? w : h;
        int across = Settings.portrait ? h : w;
        // Cells are square and at least 1 px. For example, min(176, 208) / 16 rows = 11 px.
        int side = Math.max(1, Math.min(w, h) / fh);
        // When stretched, the rows share the whole cross axis, so a row can be taller than a cell
        // is wide.
        int height = Settings.stretch ? across : side * fh;
        int top = (across - height) / 2;
        // The extra column draws the partly visible cell at the far edge.
        int cols = along / side + 1;
        
        String text = Settings.text;
        int n = text.length();
        // The text plus a screen's width of blank columns, rounded up to whole characters. For
        // example, n 12, fw 8, cols 17: (12 + 3) * 8 = 120 columns.
        int total = (n + (cols + fw - 1) / fw) * fw;
        // Centres one character. For example, 176 / 11 = 16 columns gives (16 - 8) / 2 = 4.
        int margin = (along / side - fw) / 2;
        
        // LED styles draw the unlit cells in a dim shade, a quarter of the way to the foreground
        boolean led = Settings.pixelIndex < 2;
        boolean ellipse = Settings.pixelIndex % 2 == 0;
        int dim = 0;
        // Per channel b + (f - b) / 4. For red on black, 255 / 4 = 0x3F, so dim is 0x3F0000.
        for(int shift = 0; shift < 24; shift += 8) {
            int f = (fg >> shift) & 0xFF, b = (bg >> shift) & 0xFF;
            dim |= (b + (f - b) / 4) << shift;
        }
        
        for(int c = 0; c < cols; c++) {
            int tc; // the text column shown at screen column c, or -1 for none
            switch(Settings.typeIndex) {
                case 1: // single: one character in the middle, the next each step
                    // n > 0 avoids step % 0 for an empty text.
                    tc = (n > 0 && c >= margin && c < margin + fw) ? (step % n) * fw + c - margin : -1;
                    break;
                case 2: // run: one character a step
                    tc = (step * fw + c) % total;
                    break;
                default: // scroll: one column a step
                    tc = (step + c) % total;
            }
            
            for(int r = 0; r < fh; r++) {
                // Columns in the blank gap past the text stay unlit. The check also keeps charAt
                // inside the text.
                boolean lit = tc >= 0 && tc < n * fw && isLit(text.charAt(tc / fw), r, tc % fw);
                if(! lit && ! led) continue;
                g.setColor(lit ? fg : dim);
                int a = c * side;
                // Each row's edges come from one division, so rows meet without gaps even when
                // height is not a multiple of fh.
                int b0 = top + r * height / fh, b1 = top + (r + 1) * height / fh;
                if(Settings.portrait) fillCell(g, ellipse, a, b0, side, b1 - b0);
                else fillCell(g, ellipse, w - b1, a, b1 - b0, side);
            }
        }
    }
    
    // a cell leaves a gap of one pixel to its neighbours where it is larger than two pixels
    private static void fillCell(Graphics g, boolean ellipse, int x, int y, int cw, int ch)
    {
        if(cw > 2) cw--;
        if(ch > 2) ch--;
        if(ellipse) g.fillArc(x, y, cw, ch, 0, 360);
        else g.fillRect(x, y, cw, ch);
    }
    
    // characters outside the font are blank
    private static boolean isLit(char ch, int row, int col)
    {
        int fw = font.charAt(0), fh = font.charAt(1);
        if(ch > 255) return false;
        int bytesPerRow = (fw + 7) / 8;
        // For example, with fw 8 and fh 16 each row is one byte, so row 0 of code 65 sits at 2 +
        // 65 * 16 = 1042.
        int idx = 2 + (ch * fh + row) * bytesPerRow + col / 8;
        return ((font.charAt(idx) >> (7 - col % 8)) & 1) != 0;
    }
    
    private static int colorOf(String name)
    {
        for(int i = 0; i < colorNames.length; i++)
            if(colorNames[i].equals(name)) return colorValues[i];
        // Unknown names draw black.
        return 0;
    }
}
