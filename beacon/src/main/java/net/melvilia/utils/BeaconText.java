/*
 * Formats chat lines with a "[Beacon]" tag using § colour codes: grey text for info, red for
 * error.
 */
package net.melvilia.utils;

/** Chat text with the [Beacon] prefix. */
public final class BeaconText {
    private static final String PREFIX = "§8[§6Beacon§8] ";

    private BeaconText() {
    }

    public static String info(String message) { return PREFIX + "§7" + message; }
    public static String error(String message) { return PREFIX + "§c" + message; }
}
