/*
 * Shows the name centred on black, then reports that it is done. Each onShow starts a new thread
 * that waits 1.5 seconds and then sends the done id to the listener, so the wait never blocks the
 * UI thread.
 */
package tube42.banner.gui;

import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.FontTable;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

/**
 * Shows the program's name for a moment, then sends the done event.
 */
public final class SplashScreen extends CanvasScreen
{
    private EventDispatcher listener;
    private int doneTarget;
    
    public SplashScreen(EventDispatcher listener, int doneId)
    {
        this.listener = listener;
        doneTarget = doneId;
    }
    
    protected final void onShow()
    {
        new Thread() {
            public void run()
            {
                // An interrupt only ends the wait early; the done event is still sent.
                try { Thread.sleep(1500); } catch(InterruptedException ex) { }
                Events.send(listener, doneTarget, SplashScreen.this, null);
            }
        }.start();
    }
    
    protected final void paint(Graphics g, int w, int h)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, w, h);
        g.setColor(0xFFFFFF);
        g.setFont(FontTable.fonts[0]);
        g.drawString("Banner", w / 2, h / 2, Graphics.BASELINE | Graphics.HCENTER);
    }
}
