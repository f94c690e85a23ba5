package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.FireworkExplosion;

/** Stand-in for a level from y -64 to 319: records the particles, sounds and fireworks it is given. */
public class Level {
    public final List<ParticleOptions> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<FireworkExplosion> fireworks = new ArrayList<>();
    /**
     * Fixed here, whereas the game takes the height range from the dimension type.
     */
    private final int minY = -64;
    private final int height = 384;

    public int getMinSectionY() { return minY >> 4; }
    public int getMaxSectionY() { return (minY + height - 1) >> 4; }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Position and motion are dropped, and only the particle is kept.
        particles.add(particle);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        sounds.add(sound);
    }

    public void createFireworks(double x, double y, double z, double dx, double dy, double dz,
                                List<FireworkExplosion> explosions, boolean fromRocket) {
        fireworks.addAll(explosions);
    }
}
