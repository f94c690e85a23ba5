package net.minecraft.client.multiplayer.chat;

/** Stand-in for the game's chat line tag: the colour of its indicator. */
public record GuiMessageTag(int indicatorColor) {
}
