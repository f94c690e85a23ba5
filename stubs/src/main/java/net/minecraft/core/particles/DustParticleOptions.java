package net.minecraft.core.particles;

/** Stand-in for a coloured dust particle. */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
}
