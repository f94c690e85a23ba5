/*
 * Supplies the repeat counting used to collapse chat lines. recordIncoming tallies each line under
 * key, which strips a leading "[HH:MM] " and a trailing " ×N". A line already shown as "[12:05]
 * lag again ×2" therefore counts with a new "lag again". The counts stay in a map that nothing
 * here clears.
 */
package net.melvilia.modules.misc;

import java.util.HashMap;
import java.util.Map;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.IntSetting;

/** Collapses repeated chat lines into one with a ×N counter. */
public class CompactMessages extends Module {
    private final IntSetting scanDepth = integer("Scan Depth", "How many recent lines to search for a repeat",
            20, 1, 100);
    private final Map<String, Integer> seen = new HashMap<>();

    public CompactMessages() {
        super("CompactMessages", "Collapse repeated messages into one line", Category.MISC);
    }

    /** Counts this message's sightings, repeats included; returns the count so far. */
    public int recordIncoming(String text) {
        // merge starts a new key at 1 and adds 1 per call, so three sightings return 1, 2 and 3.
        return seen.merge(key(text), 1, Integer::sum);
    }

    /** The text without a leading timestamp or a trailing " ×N" counter. */
    public String key(String text) {
        return text.replaceFirst("^\\[\\d\\d:\\d\\d] ", "").replaceFirst(" ×\\d+$", "");
    }

    public int scanDepth() { return scanDepth.get(); }
    public int counterColor() { return 0xAAAAAA; }
}
