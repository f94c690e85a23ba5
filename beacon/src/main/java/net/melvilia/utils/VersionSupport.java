/*
 * Reports version facts for the log: the Minecraft version Fabric loaded, or "unknown" when there
 * is no minecraft mod container; the fixed target version; the running Java version; and the
 * mapping namespace in use at runtime.
 */
package net.melvilia.utils;

import net.fabricmc.loader.api.FabricLoader;

/** The versions Beacon runs with, for the start-up log. */
public final class VersionSupport {
    private static final String TARGET_MINECRAFT_VERSION = "26.1";

    private VersionSupport() {
    }

    public static String runtimeMinecraftVersion() {
        return FabricLoader.getInstance().getModContainer("minecraft")
                .map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse("unknown");
    }

    public static String targetMinecraftVersion() { return TARGET_MINECRAFT_VERSION; }
    public static String javaVersion() { return System.getProperty("java.version"); }
    public static String mappingsMode() { return FabricLoader.getInstance().getMappingResolver().getCurrentRuntimeNamespace(); }
}
