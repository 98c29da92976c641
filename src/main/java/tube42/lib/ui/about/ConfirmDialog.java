/*
 * Draws a yes/no question in a box over the screens below it and turns keys into event ids.
 * configure must run before the dialog is shown, because it sets the text, the labels and the
 * three ids, and it resets the selection to yes. FIRE sends the id of the framed choice, any arrow
 * key toggles the choice, and back sends the back id. paint wraps the text to the box width,
 * centres the box vertically and puts the two choices one blank line below the text.
 */
package tube42.lib.ui.about;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.banner.gui.CanvasScreen;
import tube42.lib.ui.FontTable;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

/**
 * A question drawn over the screen below it, with two choices. FIRE sends the id of the selected
 * choice, the arrow keys switch between them, and back sends the back id.
 */
public final class ConfirmDialog extends CanvasScreen
{
    private EventDispatcher listener;
    private String text, yesLabel, noLabel;
    private int yesTarget, noTarget, backTarget;
    /**
     * True frames the yes choice; set to true again by each configure.
     */
    private boolean yesSelected;
    
    public ConfirmDialog(EventDispatcher listener)
    {
        this.listener = listener;
    }
    
    /**
     * Back sends the no id.
     */
    public final void configure(String text, String yesLabel, String noLabel, 
                                int yesId, int noId)
    {
        configure(text, yesLabel, noLabel, yesId, noId, noId);
    }
    
    public final void configure(String text, String yesLabel, String noLabel, 
                                int yesId, int noId, int backId)
    {
        this.text = text;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        yesTarget = yesId;
        noTarget = noId;
        backTarget = backId;
        // Every reuse opens with yes selected, whatever was chosen before.
        yesSelected = true;
    }
    
    protected final void keyPressed(int action)
    {
        if(action == Canvas.FIRE)
            Events.send(listener, yesSelected ? yesTarget : noTarget, this, null);
        else if(action == Canvas.LEFT || action == Canvas.RIGHT || 
                action == Canvas.UP || action == Canvas.DOWN)
            yesSelected = ! yesSelected;
    }
    
    protected final boolean handleBack()
    {
        Events.send(listener, backTarget, this, null);
        return true;
    }
    
    protected final void paint(Graphics g, int w, int h)
    {
        Font font = FontTable.fonts[0];
        int lh = font.getHeight();
        // The box spans x 4 to w-4 and the text starts at 8, so 8 pixels are kept on each side.
        Vector lines = wrap(text, font, w - 16);
        // The height holds the text lines, a blank line and the choice line, plus 8 pixels of
        // padding: 2 lines at lh 12 give 4*12+8 = 56.
        int bh = (lines.size() + 2) * lh + 8;
        // A box taller than the screen starts at the top rather than above it.
        int y = Math.max(0, (h - bh) / 2);
        
        g.setFont(font);
        g.setColor(0x000080);
        g.fillRect(4, y, w - 8, bh);
        g.setColor(0xFFFFFF);
        g.drawRect(4, y, w - 9, bh - 1);
        for(int i = 0; i < lines.size(); i++)
            g.drawString((String) lines.elementAt(i), 8, y + 4 + i * lh, 
                         Graphics.TOP | Graphics.LEFT);
        
        y += 4 + (lines.size() + 1) * lh;
        drawChoice(g, yesLabel, w / 3, y, lh, yesSelected);
        drawChoice(g, noLabel, 2 * w / 3, y, lh, ! yesSelected);
    }
    
    // the selected choice is framed
    private static void drawChoice(Graphics g, String label, int x, int y, int lh, boolean selected)
    {
        // Half the label width plus 3 pixels, so the frame clears the text on both sides.
        int half = g.getFont().stringWidth(label) / 2 + 3;
        g.drawString(label, x, y, Graphics.TOP | Graphics.HCENTER);
        if(selected) g.drawRect(x - half, y - 1, 2 * half, lh);
    }
    
    // splits the text at each '\n', and at spaces where a line would be wider than width
    private static Vector wrap(String text, Font font, int width)
    {
        Vector lines = new Vector();
        int start = 0, len = text.length();
        // Using <= emits a line even for empty text or after a trailing '\n'; the loop ends once
        // start passes len.
        while(start <= len) {
            int nl = text.indexOf('\n', start);
            if(nl < 0) nl = len;
            int end = nl;
            // Stepping back to the last space, or one character when there is none, never goes
            // below one character, so each pass gives a line and the loop moves on.
            while(end > start + 1 && font.substringWidth(text, start, end - start) > width) {
                int space = text.lastIndexOf(' ', end - 1);
                end = (space > start) ? space : end - 1;
            }
            lines.addElement(text.substring(start, end));
            // The newline or the space at the break is skipped; for a break inside a word, the
            // next line starts at that character. For "ab cd" with only "ab" fitting, end is 2 and
            // the next start is 3.
            start = (end == nl || text.charAt(end) == ' ') ? end + 1 : end;
        }
        return lines;
    }
}
