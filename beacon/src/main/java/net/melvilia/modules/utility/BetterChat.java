/*
 * Provides the hooks for chat processing. Outgoing text is checked for coordinates and can be
 * rewritten in small capitals; incoming text is stripped of hidden characters and counted for
 * anti-spam; timestamp and history settings are read through getters. Most getters fold in
 * isEnabled, so a disabled module reads as every feature off. getTimestamp, recordIncoming,
 * spamKey, antiSpamDepth and getMaxLines do not check it.
 */
package net.melvilia.modules.utility;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.IntSetting;

/** Chat tools: coordinate protection, fancy letters, a filter, timestamps, anti-spam and longer history. */
public class BetterChat extends Module {
    /**
     * Three numbers in a row, each optionally negative and with optional decimals, joined by
     * spaces or commas: "100 64 -200" and "1, 2, 3" match, "64 -200" does not.
     */
    private static final Pattern COORDINATES = Pattern.compile("-?\\d+(\\.\\d+)?([ ,]+-?\\d+(\\.\\d+)?){2}");
    /** Control and zero-width characters, which the incoming filter strips. */
    private static final Pattern HIDDEN = Pattern.compile("[\\p{Cc}\\u200B-\\u200F\\u2060\\uFEFF]");
    /**
     * Indexed by c - 'a', and each entry is a single char, so 'e' maps to charAt(4).
     */
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm");

    private final BooleanSetting coordinatesProtection = bool("Coordinates Protection",
            "Block outgoing messages that contain coordinates", true);
    private final BooleanSetting fancyChat = bool("Fancy Chat", "Send letters as small capitals", false);
    private final BooleanSetting timestamps = bool("Timestamps", "Show the time before each message", false);
    private final IntSetting antiSpamDepth = integer("Anti Spam Depth",
            "How many recent lines to search for a repeat", 20, 1, 100);
    private final BooleanSetting infiniteHistory = bool("Infinite History", "Keep more than 100 chat lines", false);
    /**
     * IntSetting keeps it between 100 and 100000.
     */
    private final IntSetting maxLines = integer("Max Lines", "Chat lines kept with Infinite History", 1000, 100, 100000);

    private final Map<String, Integer> seen = new HashMap<>();

    public BetterChat() {
        super("BetterChat", "Chat protection, filtering, timestamps and anti-spam", Category.UTILITY);
    }

    /** Three numbers in a row, such as "100 64 -200". */
    public boolean containsCoordinates(String message) {
        // The null check comes before the matcher, so a null message gives false.
        return isEnabled() && coordinatesProtection.get() && message != null && COORDINATES.matcher(message).find();
    }

    public String transformOutgoing(String message) {
        // Uppercase letters, digits and other characters pass through unchanged: "Hello there"
        // becomes "Hᴇʟʟᴏ ᴛʜᴇʀᴇ". A null message comes back as null.
        if (!isEnabled() || !fancyChat.get() || message == null) return message;
        StringBuilder out = new StringBuilder(message.length());
        for (char c : message.toCharArray()) {
            out.append(c >= 'a' && c <= 'z' ? SMALL_CAPS.charAt(c - 'a') : c);
        }
        return out.toString();
    }

    public String sanitizeIncoming(String message) {
        return isEnabled() ? HIDDEN.matcher(message).replaceAll("") : message;
    }

    public boolean hasTimestamps() { return isEnabled() && timestamps.get(); }
    /**
     * Reads the local clock on every call; the "[HH:mm] " form is exactly the prefix that spamKey
     * strips.
     */
    public String getTimestamp() { return "[" + LocalTime.now().format(TIME) + "] "; }

    /** Counts this message's sightings, repeats included; returns the count so far. */
    public int recordIncoming(String text) {
        // merge starts each key at 1 and adds one per sighting, so three "buy gold" lines return
        // 1, 2 and 3.
        return seen.merge(spamKey(text), 1, Integer::sum);
    }

    /** The text without a leading timestamp or a trailing " (N)" counter. */
    public String spamKey(String text) {
        // For example, "[09:15] buy gold (3)" gives "buy gold", so a new "buy gold" matches the
        // line already shown with its time and counter.
        return text.replaceFirst("^\\[\\d\\d:\\d\\d] ", "").replaceFirst(" \\(\\d+\\)$", "");
    }

    public int antiSpamDepth() { return antiSpamDepth.get(); }
    public boolean isInfiniteHistory() { return isEnabled() && infiniteHistory.get(); }
    public int getMaxLines() { return maxLines.get(); }
}
