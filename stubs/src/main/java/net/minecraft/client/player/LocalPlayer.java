package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the client's own player. */
public class LocalPlayer extends Player {
    /**
     * Takes only a profile here; the game's constructor also needs the client and level.
     */
    public LocalPlayer(GameProfile gameProfile) {
        super(gameProfile);
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.getChat().addMessage(message, null, GuiMessageSource.SYSTEM, null);
    }
}
