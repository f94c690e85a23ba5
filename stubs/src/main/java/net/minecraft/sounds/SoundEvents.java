package net.minecraft.sounds;

/** Stand-in for the game's sounds. */
public final class SoundEvents {
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent("entity.firework_rocket.launch");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = new SoundEvent("entity.firework_rocket.blast");
    public static final SoundEvent FIREWORK_ROCKET_LARGE_BLAST = new SoundEvent("entity.firework_rocket.large_blast");
    public static final SoundEvent FIREWORK_ROCKET_TWINKLE = new SoundEvent("entity.firework_rocket.twinkle");
}
