/*
 * Turns '@' chat lines into module actions. isClientCommand recognises them, and dispatch strips
 * the '@', splits the rest on spaces and matches the first word to a module name, ignoring case. A
 * match with nothing after it is toggled, a match with more text gets that text through onCommand,
 * and a line with no match goes whole to each enabled module's onChatMessage.
 */
package net.melvilia;

import net.melvilia.module.Module;
import net.melvilia.module.ModuleManager;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Client commands are chat lines starting with '@'. "@Module" toggles a module, "@Module sub args"
 * hands the rest to that module, and any other '@' line goes to every enabled module.
 */
public final class CommandDispatcher {
    private CommandDispatcher() {
    }

    public static boolean isClientCommand(String message) {
        return message != null && message.startsWith("@");
    }

    public static void dispatch(String message) {
        ModuleManager modules = Beacon.getInstance().getModuleManager();
        // A limit of 3 keeps everything after the second space together: "@ItemSearch oak log"
        // gives ["ItemSearch", "oak", "log"], and "@A b c d" gives ["A", "b", "c d"].
        String[] parts = message.substring(1).split(" ", 3);
        Module module = modules.getByName(parts[0]);
        if (module == null) {
            for (Module m : modules.getModules()) {
                if (m.isEnabled()) m.onChatMessage(message);
            }
            return;
        }
        if (parts.length == 1) {
            module.toggle();
            module.info(module.getName() + (module.isEnabled() ? " enabled." : " disabled."));
            return;
        }
        // Missing args become an empty string, so onCommand never receives null.
        if (!module.onCommand(parts[1], parts.length > 2 ? parts[2] : "")) {
            MinecraftCompat.sendSystemMessage(Minecraft.getInstance().player, Component.literal(
                    BeaconText.error("Unknown command for " + module.getName() + ": " + parts[1])));
        }
    }
}
