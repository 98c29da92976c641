package tube42.banner.model;

/**
 * The current configuration; each index points into its table in Choices.
 */
public final class Settings
{
    /**
     * BannerEngine indexes the Choices tables with these without bounds checks. pixelIndex below 2
     * is an LED style, and even values draw ellipses.
     */
    public static int colorIndex = 0;
    public static int speedIndex = 0;
    public static int fontIndex = 0;
    public static int typeIndex = 0;
    public static int pixelIndex = 0;

    public static boolean portrait = true;
    public static boolean stretch = false;

    public static String text = "Hello world!";
}
