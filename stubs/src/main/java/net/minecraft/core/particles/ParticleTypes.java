package net.minecraft.core.particles;

/** Stand-in for the game's particle types. */
public final class ParticleTypes {
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("firework");
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
}
