package net.minecraft.core.particles;

/** Stand-in for a particle type without options. */
public record SimpleParticleType(String name) implements ParticleOptions {
}
