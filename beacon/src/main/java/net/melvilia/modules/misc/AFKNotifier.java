/*
 * When enabled, scans each chat line for "<name> is now AFK" or "<name> is no longer AFK" and
 * tells the player. find matches anywhere in the line, so "[Server] Steve is now AFK" still
 * reports Steve, shown as "§eSteve§7 went AFK.".
 */
package net.melvilia.modules.misc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** Tells the player when someone in chat goes AFK or comes back. */
public class AFKNotifier extends Module {
    private static final Pattern AFK = Pattern.compile("(\\w{1,16}) is (now|no longer) AFK");

    public AFKNotifier() {
        super("AFKNotifier", "Notify when players go AFK or come back", Category.MISC);
    }

    public void checkChat(String text) {
        if (!isEnabled()) return;
        Matcher m = AFK.matcher(text);
        if (m.find()) info("§e" + m.group(1) + (m.group(2).equals("now") ? "§7 went AFK." : "§7 is back."));
    }
}
