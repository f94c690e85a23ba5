/*
 * Stores the onboarding flag and each module's enabled state and setting values in beacon.json in
 * Fabric's config directory. save rebuilds the whole JSON tree from the live modules and
 * overwrites the file. load walks the registered modules and copies in whatever the file holds for
 * each one, so the ModuleManager must be initialised before either method runs. Entries for
 * unknown modules or settings are skipped on load and left out by the next save.
 */
package net.melvilia.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.melvilia.Beacon;
import net.melvilia.module.Module;
import net.melvilia.module.setting.Setting;
import net.fabricmc.loader.api.FabricLoader;

/**
 * config/beacon.json: whether onboarding is done, and for each module its enabled state and setting
 * values. A missing file or entry keeps the defaults.
 */
public final class BeaconConfig {
    /**
     * Pretty printing affects only what save writes; load parses any JSON layout.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static boolean onboardingDone;

    private BeaconConfig() {
    }

    public static boolean isOnboardingDone() { return onboardingDone; }
    public static void setOnboardingDone(boolean done) { onboardingDone = done; }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("beacon.json");
    }

    @SuppressWarnings("unchecked")
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            // An absent key reads as false, so a file without it leaves onboarding pending for
            // Onboarding.armIfPending.
            onboardingDone = root.has("onboardingDone") && root.get("onboardingDone").getAsBoolean();
            for (Module module : Beacon.getInstance().getModuleManager().getModules()) {
                // getAsJsonObject returns null for a missing member, so a module missing from the
                // file keeps its defaults, as every module does when "modules" is absent.
                JsonObject json = root.has("modules") ? root.getAsJsonObject("modules").getAsJsonObject(module.getName()) : null;
                if (json == null) continue;
                for (Setting<?> setting : module.getSettings()) {
                    Object current = setting.get();
                    // The JSON is read back as the runtime class of the current value. An Integer
                    // setting parses as Integer and then passes through IntSetting's clamp, so a
                    // stored 500 for a setting with a range of 1 to 100 loads as 100. For an enum,
                    // getDeclaringClass gives the enum type even when a constant has its own body.
                    if (json.has(setting.getName())) ((Setting<Object>) setting).set(GSON.fromJson(json.get(setting.getName()),
                            current instanceof Enum<?> e ? e.getDeclaringClass() : current.getClass()));
                }
                // The enabled flag is applied after the settings, so an onEnable hook sees the
                // loaded values.
                if (json.has("enabled")) module.setEnabled(json.get("enabled").getAsBoolean());
            }
        } catch (IOException | RuntimeException e) {
            Beacon.LOGGER.error("[Beacon] Could not read {}", file, e);
        }
    }

    public static void save() {
        JsonObject modules = new JsonObject();
        for (Module module : Beacon.getInstance().getModuleManager().getModules()) {
            JsonObject json = new JsonObject();
            json.addProperty("enabled", module.isEnabled());
            for (Setting<?> setting : module.getSettings()) {
                json.add(setting.getName(), GSON.toJsonTree(setting.get()));
            }
            modules.add(module.getName(), json);
        }
        JsonObject root = new JsonObject();
        root.addProperty("onboardingDone", onboardingDone);
        root.add("modules", modules);
        Path file = file();
        try {
            // The config directory is created first, so a first save does not fail for want of it.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            Beacon.LOGGER.error("[Beacon] Could not write {}", file, e);
        }
    }
}
