/*
 * Lets the user edit the shared Settings and the FontTable full-screen flag in place. Each row's
 * label is built from the current value, and onItemAction changes that value when the row is
 * activated or stepped. Choice rows cycle through the matching Choices array with wraparound, and
 * toggle rows flip a boolean. Only the full-screen toggle notifies the listener at once, through
 * the apply id. The Back row, which the back key also reaches, stops the banner engine before
 * sending the back id.
 */
package tube42.banner.gui;

import tube42.banner.engine.BannerEngine;
import tube42.banner.model.Choices;
import tube42.banner.model.Settings;
import tube42.lib.ui.FontTable;
import tube42.lib.util.EventDispatcher;
import tube42.lib.util.Events;

public final class ConfigMenu extends MenuScreen
{
    private EventDispatcher listener;
    private int backTarget;
    private int applyTarget;

    public ConfigMenu(EventDispatcher listener, int applyId, int backId)
    {
        super("Configuration");
        this.listener = listener;
        backTarget = backId;
        applyTarget = applyId;
    }
    protected final String getItemLabel(int idx)
    {
        switch(idx) {

            case 0: return "Back";

            // Labels index Choices directly with Settings values, so those indices must stay
            // within each array; cycleIndex keeps them there.
            case 1: return "Colors: " + Choices.colorNames[Settings.colorIndex];
            case 2: return "Speed: " + Choices.speedNames[Settings.speedIndex];
            case 3: return "Font: " + Choices.fontNames[Settings.fontIndex];
            case 4: return "Type: " + Choices.typeNames[Settings.typeIndex];
            case 5: return "Pixel: " + Choices.pixelNames[Settings.pixelIndex];

            case 6: return Settings.portrait ? "Portrait" : "Landscape";
            case 7: return Settings.stretch ? "Strech to screen" : "Keep 1/1 ratio";
            case 8: return FontTable.fullScreen ? "Screen: full" : "Screen: partial";


            default: return "Unknwon menu: " + idx ;
        }
    }
    
    protected final int getItemCount()
    {
        return 9;
    }
        
    /**
     * Rows 1 to 7 act on every what value, while Back reacts only to what 2. Rows 1 to 5 return
     * true even when cycleIndex leaves the index unchanged.
     */
    protected final boolean onItemAction(int item, int what)
    {
        switch(item) {
            case 1: 
                Settings.colorIndex = cycleIndex(Settings.colorIndex, what, Choices.colorNames.length);
                return true;
            case 2: 
                Settings.speedIndex = cycleIndex(Settings.speedIndex, what, Choices.speedNames.length);
                return true;
            case 3: 
                Settings.fontIndex = cycleIndex(Settings.fontIndex, what, Choices.fontNames.length);
                return true;
            case 4: 
                Settings.typeIndex = cycleIndex(Settings.typeIndex, what, Choices.typeNames.length);
                return true;
            case 5: 
                Settings.pixelIndex = cycleIndex(Settings.pixelIndex, what, Choices.pixelNames.length);
                return true;
            case 6: 
                Settings.portrait = ! Settings.portrait;
                return true;
            case 7: 
                Settings.stretch = ! Settings.stretch;
                return true;
            case 8: 
                FontTable.fullScreen = ! FontTable.fullScreen;
                // In BannerController applyTarget is 400, which restarts the engine and applies
                // the new screen mode.
                Events.send(listener, applyTarget, this, null);
                return true;
            default:
                if(what == 2) {
                    switch(item) {
                        case 0:
                            BannerEngine.stop();
                            Events.send(listener, backTarget, this, null);
                            return true;
                        default: return false;
                    }
                }
                else return false;
        }
    }

    protected final boolean handleBack()
    {
        return onItemAction(0, 2);
    }
    
    // 1 and 2 step forward, 0 steps back, anything else keeps the index
    private static int cycleIndex(int i, int what, int size)
    {
        // Worked example: with three speeds, index 2 and what 1 give 3, which wraps to 0; index 0
        // and what 0 give -1, which wraps to 2.
        if(what == 1 || what == 2) { 
            i++;
            if(i >= size) i = 0;
        }
        else if(what == 0) { 
            i--;
            if(i < 0) i = size - 1;
        }
        return i;
    }
    
}
