package tube42.banner.gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import tube42.banner.engine.BannerEngine;
import tube42.lib.ui.DisplayHost;

/**
 * The program's canvas. It holds up to four screens in layers, 0 at the bottom; the layers paint
 * bottom up, and keys and the Back command go to the top screen.
 */
public final class ScreenManager extends Canvas
    implements CommandListener, DisplayHost
{
    private CanvasScreen[] layers;
    
    public ScreenManager()
    {
        // The layer index passed to show must be 0 to 3.
        layers = new CanvasScreen[4];
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
        // Every engine step repaints this canvas.
        BannerEngine.canvas = this;
    }
    
    /**
     * Puts the screen at the layer and drops every other layer.
     */
    public final void replace(CanvasScreen screen, int layer)
    {
        for(int i = 0; i < layers.length; i++)
            layers[i] = null;
        show(screen, layer);
    }
    
    /**
     * Puts the screen at the layer and drops the layers above it.
     */
    public final void show(CanvasScreen screen, int layer)
    {
        for(int i = layer + 1; i < layers.length; i++)
            layers[i] = null;
        layers[layer] = screen;
        // onShow runs on every show, also for a screen that is already there.
        screen.onShow();
        repaint();
    }
    
    private CanvasScreen getTop()
    {
        for(int i = layers.length - 1; i >= 0; i--)
            if(layers[i] != null) return layers[i];
        return null;
    }
    
    protected final void paint(Graphics g)
    {
        // Bottom up, so dialogs draw over the screen below. Every screen gets the full canvas
        // size.
        for(int i = 0; i < layers.length; i++)
            if(layers[i] != null) layers[i].paint(g, getWidth(), getHeight());
    }
    
    protected final void keyPressed(int keyCode)
    {
        CanvasScreen top = getTop();
        if(top != null) {
            // in full screen mode the soft keys come here in place of the Back command
            if(keyCode == -6 || keyCode == -7) top.handleBack();
            else top.keyPressed(getGameAction(keyCode));
        }
        // Repaints after every key, whether or not any screen is shown.
        repaint();
    }
    
    /**
     * Back is the only command.
     */
    public final void commandAction(Command c, Displayable d)
    {
        CanvasScreen top = getTop();
        // Every command is taken as Back.
        if(top != null) top.handleBack();
        repaint();
    }
    
    public final Displayable getDisplayable()
    {
        return this;
    }
    
    public final void onVisibilityChanged(boolean isShown)
    {
    }
}
