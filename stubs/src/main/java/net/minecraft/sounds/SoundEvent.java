package net.minecraft.sounds;

/** Stand-in for a sound. */
public record SoundEvent(String location) {
}
