/*
 * Holds the fixed option lists that ConfigMenu cycles through, with each list's selected index
 * stored in Settings. Array lengths set the cycle size, so adding an entry extends the choices
 * without other menu changes.
 */
package tube42.banner.model;

public final class Choices
{
        public static final String[] colorNames = 
        {
            "red on black",
            "black on white",
            "white on black",
            "yellow on black", 
            "gray on black",
            "blue on white",
            "blue on black",
            "red on white",
            "green on white",
            "green on black"
        };

        public static final String[] speedNames = 
        {
            "normal",
            "slow",
            "fast"
        };
        
        /**
         * Holds one delay per speed name, in the same order: normal 600, slow 1500, fast 250.
         */
        public static final int[] speedDelays = 
        {
            600,
            1500,
            250,
        };
        
        public static final String[] fontNames = 
        {
            "8x16",
            "16x32",
        };
        /**
         * Resource paths matched by position to fontNames.
         */
        public static final String[] fontFiles = 
        {
            "/8x16.bin",
            "/16x32.bin",
        };

        public static final String[] typeNames = 
        {
            "scroll",
            "single",
            "run",
        };

        public static final String[] pixelNames = 
        {
            "LED ellipse",
            "LED rectangle",
            "ellipse",
            "rectangle",
        };

}
