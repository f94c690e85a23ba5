/*
 * Shows a short run of chat tips on first start. armIfPending arms it only when BeaconConfig says
 * onboarding is not done. onClientTick, given the client every tick, posts one step every 60 ticks
 * while a player exists. After the last step it marks onboarding done and saves the config, so the
 * tips are not shown again.
 */
package net.melvilia.onboarding;

import net.melvilia.config.BeaconConfig;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.utils.BeaconText;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The first-start wizard: a few steps shown in chat, one every few seconds once a player exists. */
public final class Onboarding {
    private static final String[] STEPS = {
            "Welcome to Beacon! Client commands start with §e@§7 and never reach the server.",
            "Toggle a module with §e@<Module>§7, or give it a command with §e@<Module> <args>§7.",
            "Your settings are saved in §econfig/beacon.json§7. Have fun!"
    };
    /** Three seconds at 20 ticks a second. */
    private static final int TICKS_PER_STEP = 60;

    private static boolean armed;
    private static int step;
    private static int ticks;

    private Onboarding() {
    }

    public static void armIfPending() {
        armed = !BeaconConfig.isOnboardingDone();
        step = 0;
        ticks = 0;
    }

    public static void onClientTick(Minecraft mc) {
        if (!armed || mc == null || mc.player == null) return;
        // ticks counts only ticks that have a player. The post-increment makes the first such tick
        // show step 0, and ticks 60 and 120 show steps 1 and 2.
        if (ticks++ % TICKS_PER_STEP != 0) return;
        MinecraftCompat.sendSystemMessage(mc.player, Component.literal(BeaconText.info(STEPS[step++])));
        // Disarming here stops step from ever indexing past the array.
        if (step == STEPS.length) {
            armed = false;
            BeaconConfig.setOnboardingDone(true);
            BeaconConfig.save();
        }
    }
}
