package com.mojang.blaze3d.platform;

/** Stand-in for the game window: only whether it has focus. */
public class Window {
    public boolean focused = true;

    public boolean isFocused() { return focused; }
}
