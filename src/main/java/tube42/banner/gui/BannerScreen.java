/*
 * Runs the banner engine while this screen is on the canvas. Each showing restarts the engine from
 * its first step, and each paint hands the whole area to the engine. Back stops the engine's timer
 * before the back id goes to the listener, so no steps keep running behind the next screen.
 */
package tube42.banner.gui;

import javax.microedition.lcdui.Graphics;

import tube42.banner.engine.BannerEngine;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

/**
 * Runs the banner over the whole canvas; back stops it and sends the back event.
 */
public final class BannerScreen extends CanvasScreen
{
    private EventDispatcher listener;
    private int backTarget;
    
    public BannerScreen(EventDispatcher listener, int backId)
    {
        this.listener = listener;
        backTarget = backId;
    }
    
    protected final void onShow()
    {
        BannerEngine.restart();
    }
    
    protected final void paint(Graphics g, int w, int h)
    {
        BannerEngine.paint(g, w, h);
    }
    
    protected final boolean handleBack()
    {
        BannerEngine.stop();
        Events.send(listener, backTarget, this, null);
        // True tells the caller that back was handled here.
        return true;
    }
}
