package net.minecraft.client.gui.screens;

/** Stand-in for a game screen. */
public class Screen {
}
