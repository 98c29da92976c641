package tube42.lib.ui;

import javax.microedition.lcdui.Displayable;

/**
 * Something that can be made current on the display.
 */
public interface DisplayHost
{
    public Displayable getDisplayable();

    /**
     * GameApp calls this with false on the old host before true on the new one.
     */
    public void onVisibilityChanged(boolean isShown);
}
