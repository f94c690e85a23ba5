package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

/** Stand-in for Fabric Loader's mod container: one mod's fabric.mod.json. */
public record ModContainer(JsonObject json) {
    /**
     * Only the version is given; Fabric's metadata also gives the id, the name and more.
     */
    public ModMetadata getMetadata() {
        return () -> () -> json.get("version").getAsString();
    }
}
