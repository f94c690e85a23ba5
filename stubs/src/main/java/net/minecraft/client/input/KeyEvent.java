package net.minecraft.client.input;

/** Stand-in for the game's key event. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
