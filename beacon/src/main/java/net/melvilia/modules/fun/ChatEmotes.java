/*
 * Expands :name: codes from a fixed table; replace itself does no enabled check, and
 * enabledForReplace reports whether the module is on.
 */
package net.melvilia.modules.fun;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melvilia.module.Category;
import net.melvilia.module.Module;

/** Turns :name: codes into symbols, in chat sent and received. */
public class ChatEmotes extends Module {
    /**
     * Matches only lowercase letters and underscores, so ":Heart:" or ":x1:" stay as typed.
     */
    private static final Pattern CODE = Pattern.compile(":([a-z_]+):");
    private static final Map<String, String> EMOTES = Map.of(
            "heart", "❤", "star", "★", "smile", "☺", "sad", "☹", "check", "✔",
            "x", "✖", "sun", "☀", "note", "♪", "skull", "☠", "shrug", "¯\\_(ツ)_/¯");

    public ChatEmotes() {
        super("ChatEmotes", "Replace :name: codes with symbols", Category.FUN);
    }

    public boolean enabledForReplace() { return isEnabled(); }

    /** Unknown codes are left as they are. */
    public static String replace(String text) {
        Matcher m = CODE.matcher(text);
        // quoteReplacement is needed because the shrug contains a backslash, which replaceAll
        // would read as an escape. For example, "hi :heart: :nope:" becomes "hi ❤ :nope:".
        return m.replaceAll(r -> Matcher.quoteReplacement(EMOTES.getOrDefault(r.group(1), r.group())));
    }
}
