/*
 * Provides a menu base: subclasses give the item count, the labels and the action, and this class
 * keeps the cursor and draws the list. The cursor wraps at both ends, and the list scrolls so that
 * the cursor row stays on screen.
 */
package tube42.banner.gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.FontTable;

/**
 * A titled list of items with a cursor. UP and DOWN move the cursor; LEFT, RIGHT and FIRE call
 * onItemAction with 0, 1 and 2.
 */
public abstract class MenuScreen extends CanvasScreen
{
    private String title;
    /**
     * Index of the highlighted item, starting at the first item.
     */
    private int cursor;
    
    public MenuScreen(String title)
    {
        this.title = title;
        cursor = 0;
    }
    
    protected abstract String getItemLabel(int idx);
    
    protected abstract int getItemCount();
    
    protected abstract boolean onItemAction(int item, int what);
    
    protected void keyPressed(int action)
    {
        int count = getItemCount();
        switch(action) {
            case Canvas.UP:
                // Adding count before subtracting keeps the result non-negative: with 5 items, UP
                // at 0 gives (0+5-1)%5 = 4. Both moves need at least one item.
                cursor = (cursor + count - 1) % count;
                break;
            case Canvas.DOWN:
                cursor = (cursor + 1) % count;
                break;
            case Canvas.LEFT:
                onItemAction(cursor, 0);
                break;
            case Canvas.RIGHT:
                onItemAction(cursor, 1);
                break;
            case Canvas.FIRE:
                onItemAction(cursor, 2);
                break;
        }
    }
    
    protected void paint(Graphics g, int w, int h)
    {
        Font font = FontTable.fonts[0];
        int lh = font.getHeight() + 2;
        g.setFont(font);
        g.setColor(0x000000);
        g.fillRect(0, 0, w, h);
        g.setColor(0xFFFFFF);
        g.drawString(title, w / 2, 1, Graphics.TOP | Graphics.HCENTER);
        g.drawLine(0, lh, w, lh);
        
        // the list starts further down when the cursor would be below the screen
        int first = Math.max(0, cursor - ((h - 2) / lh - 2));
        for(int i = first; i < getItemCount(); i++) {
            // Row 0 is drawn just under the title rule at lh, and each later row is lh further
            // down.
            int y = (i - first + 1) * lh + 2;
            if(i == cursor) {
                g.setColor(0x0000C0);
                g.fillRect(0, y, w, lh);
                g.setColor(0xFFFFFF);
            }
            g.drawString(getItemLabel(i), 4, y + 1, Graphics.TOP | Graphics.LEFT);
        }
    }
}
