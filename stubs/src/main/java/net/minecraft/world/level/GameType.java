package net.minecraft.world.level;

/** Stand-in for the game modes. */
public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
