package net.minecraft.core.particles;

/** Stand-in for a particle to spawn. */
public interface ParticleOptions {
}
