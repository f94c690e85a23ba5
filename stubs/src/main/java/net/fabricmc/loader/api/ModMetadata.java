package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's mod metadata. */
public interface ModMetadata {
    Version getVersion();
}
