/*
 * Base class for every feature. It holds a name, description and category, a settings list that
 * subclasses fill through integer, bool and enumeration, and an enabled flag whose changes run
 * onEnable or onDisable. CommandDispatcher calls toggle, onCommand and onChatMessage on it;
 * BeaconConfig reads and writes settings by name and restores the flag through setEnabled.
 */
package net.melvilia.module;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.melvilia.module.setting.Setting;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** A feature the player can toggle, with its settings. Modules start disabled. */
public abstract class Module {
    /**
     * Captured when the module is constructed.
     */
    protected final Minecraft mc = Minecraft.getInstance();

    private final String name;
    private final String description;
    private final Category category;
    /**
     * Subclass field initialisers run after this constructor, so settings declared as fields are
     * added in declaration order, which is also the order BeaconConfig saves them in.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    /**
     * False until setEnabled or toggle changes it.
     */
    private boolean enabled;

    protected Module(String name, String description, Category category) {
        this.name = name;
        this.description = description;
        this.category = category;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Category getCategory() { return category; }
    public List<Setting<?>> getSettings() { return settings; }
    public boolean isEnabled() { return enabled; }

    public void toggle() {
        setEnabled(!enabled);
    }

    public void setEnabled(boolean enabled) {
        // Hooks run only on a real change: setEnabled(true) on a module that is already enabled
        // does nothing, so restoring the flag from config does not call onEnable twice.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    /** Handles "@Name subcommand args"; false when the subcommand is unknown. */
    public boolean onCommand(String subcommand, String args) {
        return false;
    }

    /** Receives client-command lines that name no module. */
    public void onChatMessage(String msg) {
    }

    /** Tells the player, as a system message. */
    public void info(String msg) {
        MinecraftCompat.sendSystemMessage(mc.player, Component.literal(BeaconText.info(msg)));
    }

    protected IntSetting integer(String name, String description, int value, int min, int max) {
        return add(new IntSetting(name, description, value, min, max));
    }

    protected BooleanSetting bool(String name, String description, boolean value) {
        return add(new BooleanSetting(name, description, value));
    }

    protected <E extends Enum<E>> EnumSetting<E> enumeration(String name, String description, E value) {
        return add(new EnumSetting<>(name, description, value));
    }

    /**
     * Returns the setting with its own type, so a subclass can keep it in a typed field such as
     * IntSetting scanDepth = integer(...).
     */
    private <S extends Setting<?>> S add(S setting) {
        settings.add(setting);
        return setting;
    }
}
