package net.minecraft.client.multiplayer.chat;

/** Stand-in for where a chat line came from. */
public enum GuiMessageSource { PLAYER, SYSTEM }
