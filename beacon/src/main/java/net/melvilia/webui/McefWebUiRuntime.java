/*
 * Starts and stops the MCEF browser runtime; the isInitialized checks make repeated start or
 * shutdown calls do nothing after the first.
 */
package net.melvilia.webui;

import net.ccbluex.liquidbounce.mcef.MCEF;

/** The embedded browser runtime (MCEF) behind the WebUI panels. */
public final class McefWebUiRuntime {
    private McefWebUiRuntime() {
    }

    public static void start() {
        if (!MCEF.INSTANCE.isInitialized()) MCEF.INSTANCE.initialize();
    }

    public static void shutdown() {
        if (MCEF.INSTANCE.isInitialized()) MCEF.INSTANCE.shutdown();
    }
}
