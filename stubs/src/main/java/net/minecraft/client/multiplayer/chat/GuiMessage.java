package net.minecraft.client.multiplayer.chat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/** Stand-in for the game's chat line. */
public record GuiMessage(Component content, MessageSignature signature, GuiMessageTag tag) {
}
