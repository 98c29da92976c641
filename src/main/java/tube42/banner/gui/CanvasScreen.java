package tube42.banner.gui;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that the ScreenManager holds at one of its layers and paints on the canvas.
 */
public abstract class CanvasScreen
{
    /**
     * Paints the screen over the layers below it.
     */
    protected abstract void paint(Graphics g, int w, int h);

    /**
     * Receives the game action of each key pressed while this is the top screen.
     */
    protected void keyPressed(int action)
    {
    }

    /**
     * Called on Back while this is the top screen; true when the screen acted on it.
     */
    protected boolean handleBack()
    {
        // By default Back does nothing. ScreenManager ignores the result either way.
        return false;
    }

    /**
     * Called each time the screen is put on the canvas.
     */
    protected void onShow()
    {
    }
}
