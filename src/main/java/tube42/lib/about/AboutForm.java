/*
 * Builds a read-only info screen showing the app name, its version, an optional banner text loaded
 * as a resource, heap usage and several runtime system properties. The Back command is passed on
 * to the shared event dispatcher. The memory line stays a placeholder until the screen is reported
 * shown, and then shows free and total heap in KB.
 */
package tube42.lib.about;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import tube42.banner.BannerController;
import tube42.lib.ui.DisplayHost;
import tube42.lib.ui.FontTable;
import tube42.lib.util.EventDispatcher;

public class AboutForm extends Form implements CommandListener, DisplayHost
{
    private EventDispatcher host;
    private Command backCommand;
    private StringItem memoryItem;

    public AboutForm(EventDispatcher _host, String name, String banner)
    {
	super("About " + name);
	host = _host;

	StringItem item;
	item = new StringItem(name + " ", " by dev@studio.example");
	append(item);

	appendProperty("Version ", "MIDlet-Version");

	String txt;
	// The banner is added only when the resource read returns non-null, and it uses the first font
	// in the table.
	if((txt = BannerController.readResource(banner)) != null) {
	    item = new StringItem("", txt);
	    item.setFont(FontTable.fonts[0]);
	    append(item);
	}


	memoryItem = new StringItem("Memory ", "???? KB");
	append(memoryItem);
	appendProperty("Platform ", "microedition.platform");
	appendProperty("Configuration ", "microedition.configuration");
	appendProperty("MSA version ", "microedition.msa.version");
	appendProperty("SE java version ", "com.sonyericsson.java.platform");
	appendProperty("Profile ", "microedition.profile");
	append(new StringItem("tube42-lib v", "0.6"));

	backCommand = new Command("Back", Command.BACK, 0);
	addCommand(backCommand);
	setCommandListener(this);

	// the first item is centered, all others keep the default alignment
	for(int i=0; i<size(); i++) {
	    Item m = get(i);
	    int lay = (i > 0) ?  Item.LAYOUT_EXPAND | Item.LAYOUT_NEWLINE_AFTER :
		Item.LAYOUT_EXPAND | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_CENTER;

	    m.setLayout(lay);
	}
    }



    private StringItem appendProperty(String key, String property)
    {
        String value;
        // Properties the platform does not define are skipped, so only those that exist are
        // listed; the null return means no item was added.
        if((value = System.getProperty(property)) == null) return null;
        return appendItem(key, value);
    }

    public final StringItem appendItem(String key, String value)
    {
        StringItem item = new StringItem(key, value);
        item.setLayout(Item.LAYOUT_EXPAND | Item.LAYOUT_NEWLINE_AFTER);
        this.append(item);
        return item;
    }

    public void commandAction(Command cmd, Displayable d)
    {
	if(cmd == backCommand) {
	    // Navigation is left to the dispatcher, with this form as the source; any other command is
	    // ignored.
	    host.dispatch(5, this, null);
	}
    }


    public final void updateMemory(boolean switchDetected)
    {
	// The heap is sampled only when the form becomes visible; hiding it keeps the last text.
	if(! switchDetected) return;
	// Shifting right by 10 divides bytes by 1024, so 2097152 bytes becomes 2048 KB.
	int mem = (int) (Runtime.getRuntime().freeMemory() >> 10);
	int  tot = (int) (Runtime.getRuntime().totalMemory() >> 10);
	memoryItem.setText("" + mem + "/" + tot + " KB");
    }

    public final void onVisibilityChanged(boolean isShown)
    {
	updateMemory(isShown);
    }

    public final Displayable getDisplayable() {return this;}
}
