package tube42.lib.ui;

import javax.microedition.lcdui.Font;

/**
 * Fonts shared by the screens, and the full screen setting of the canvas.
 */
public final class FontTable
{
    /**
     * fonts[0] is the only entry and the font every screen draws with.
     */
    public static Font[] fonts = 
    {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
    };

    public static boolean fullScreen = false;
}
