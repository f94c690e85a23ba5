package net.ccbluex.liquidbounce.mcef;

/** Stand-in for MCEF, the game's Chromium runtime: only whether it runs. */
public final class MCEF {
    public static final MCEF INSTANCE = new MCEF();

    private boolean initialized;

    /**
     * Only sets the flag and always returns true, while MCEF itself loads and starts Chromium.
     */
    public boolean initialize() {
        initialized = true;
        return true;
    }

    public boolean isInitialized() { return initialized; }
    public void shutdown() { initialized = false; }
}
