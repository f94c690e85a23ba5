package net.minecraft.sounds;

/** Stand-in for the sound categories. */
public enum SoundSource { AMBIENT }
