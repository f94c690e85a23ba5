/*
 * Simulates client-side firework rockets and one-shot confetti bursts out of particles and sounds
 * on a Level. launch queues a Rocket in the shared static PENDING list, and the caller must then
 * call tick once per game tick with the current level. Each call moves every queued rocket upward
 * and leaves a trail. When a rocket reaches its life, it is turned into vanilla firework
 * explosions and dropped. confetti spawns everything at once, with no queued state, and palette
 * supplies the colour arrays that both paths accept.
 */
package net.melvilia.modules.render;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.level.Level;

public final class FireworksFx {

    private static final Random RND = new Random();
    /**
     * Shared by every caller and every level, so all rockets live here until tick detonates them,
     * tick drops them for being in another level, or clear runs.
     */
    private static final List<Rocket> PENDING = new ArrayList<>();
    /**
     * Caps the queue; once it holds 96 rockets, launch evicts the oldest entry to make room for
     * the new one.
     */
    private static final int MAX_PENDING = 96;

    public static final int[] WARM = { 0xFF5555, 0xFFAA00, 0xFFFF55, 0xFF7733, 0xFF9999 };
    public static final int[] COOL = { 0x5555FF, 0x55FFFF, 0x77AAFF, 0x00AAFF, 0x9999FF };
    public static final int[] PASTEL = { 0xFFB3BA, 0xBAFFC9, 0xBAE1FF, 0xFDFD96, 0xD7BDE2 };
    public static final int[] GOLD = { 0xFFD700, 0xFFA500, 0xFFE066, 0xCC9900, 0xFFF2A6 };
    public static final int[] WHITE = { 0xFFFFFF, 0xF2F2F2, 0xDDEEEE, 0xE6E6FA, 0xF5FFFA };

    public enum Palette { RAINBOW, WARM, COOL, PASTEL, GOLD, WHITE }

    /**
     * One explosion's look; a rocket may carry several, and they all go off together at the same
     * point.
     */
    public record Burst(FireworkExplosion.Shape shape, int[] colors, int[] fadeColors, boolean trail, boolean twinkle) {
        public FireworkExplosion toExplosion() {
            // A null fadeColors becomes an empty list, so callers can omit fade colours.
            return new FireworkExplosion(shape, IntList.of(colors),
                    IntList.of(fadeColors == null ? new int[0] : fadeColors), trail, twinkle);
        }

        /**
         * Only decides which blast sound tick plays; it has no effect on the particles.
         */
        public boolean isBig() {
            return shape == FireworkExplosion.Shape.LARGE_BALL || shape == FireworkExplosion.Shape.CREEPER;
        }
    }

    /**
     * Null level, null bursts or an empty list launch nothing and play no sound. Life is raised to
     * at least 6 ticks, so a request of 2 still flies for 6 ticks.
     */
    public static void launch(Level level, double x, double y, double z, List<Burst> bursts, int lifeTicks, boolean sound) {
        if (level == null || bursts == null || bursts.isEmpty())
            return;
        // Eviction happens before the add, so the queue never grows past 96.
        if (PENDING.size() >= MAX_PENDING)
            PENDING.remove(0);
        PENDING.add(new Rocket(level, x, y, z, Math.max(6, lifeTicks), bursts, sound));
        if (sound) {
            level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_LAUNCH,
                    SoundSource.AMBIENT, 3.0F, 1.0F);
        }
    }

    public static void launch(Level level, double x, double y, double z, Burst burst, int lifeTicks, boolean sound) {
        launch(level, x, y, z, List.of(burst), lifeTicks, sound);
    }

    /**
     * Must run every tick with the level the rockets were launched in. Passing null discards the
     * whole queue, and a rocket whose level differs from the argument is removed without
     * exploding.
     */
    public static void tick(Level level) {
        if (level == null) {
            PENDING.clear();
            return;
        }
        Iterator<Rocket> it = PENDING.iterator();
        while (it.hasNext()) {
            Rocket rocket = it.next();
            if (rocket.level != level) {
                it.remove();
                continue;
            }
            rocket.tick++;
            // The trail spawns on even ticks only, and it drifts down at half the current climb
            // speed, so it falls away behind the rocket.
            if ((rocket.tick % 2) == 0) {
                level.addParticle(ParticleTypes.FIREWORK,
                        rocket.x + RND.nextGaussian() * 0.03,
                        rocket.y + RND.nextGaussian() * 0.03,
                        rocket.z + RND.nextGaussian() * 0.03,
                        RND.nextGaussian() * 0.05,
                        -rocket.velocity() * 0.5,
                        RND.nextGaussian() * 0.05);
            }
            // tick has already been incremented, so the first step uses progress 1/lifeTicks. With
            // lifeTicks 20, the steps sum to 0.2 × (20 − 0.85 × 210/20) ≈ 2.2 blocks of rise.
            rocket.y += rocket.velocity();
            // The rocket detonates on the tick where tick first equals lifeTicks, so a 6-tick
            // rocket explodes during its sixth call.
            if (rocket.tick < rocket.lifeTicks)
                continue;

            List<FireworkExplosion> explosions = new ArrayList<>(rocket.bursts.size());
            boolean big = false;
            boolean twinkle = false;
            // If any burst is big, the large blast is used; if any burst twinkles, one twinkle
            // sound is added.
            for (Burst burst : rocket.bursts) {
                explosions.add(burst.toExplosion());
                big |= burst.isBig();
                twinkle |= burst.twinkle();
            }
            level.createFireworks(rocket.x, rocket.y, rocket.z, 0.0, 0.0, 0.0, explosions, false);
            if (rocket.sound) {
                // The pitch is 1.0 plus a difference of two random floats times 0.2, which keeps
                // it in the range 0.8 to 1.2.
                level.playSound(null, rocket.x, rocket.y, rocket.z,
                        big ? SoundEvents.FIREWORK_ROCKET_LARGE_BLAST : SoundEvents.FIREWORK_ROCKET_BLAST,
                        SoundSource.AMBIENT, 3.0F, (RND.nextFloat() - RND.nextFloat()) * 0.2F + 1.0F);
                if (twinkle) {
                    level.playSound(null, rocket.x, rocket.y, rocket.z, SoundEvents.FIREWORK_ROCKET_TWINKLE,
                            SoundSource.AMBIENT, 2.0F, 1.0F);
                }
            }
            // The rocket is removed only after it explodes, so each rocket fires exactly once.
            it.remove();
        }
    }

    /**
     * Everything spawns in one call at one instant, and nothing is queued for tick.
     */
    public static void confetti(Level level, double x, double y, double z, int count, int[] palette) {
        if (level == null)
            return;
        // count is clamped to 24 to 600; for example, 5 becomes 24 and 1000 becomes 600.
        int n = Math.max(24, Math.min(600, count));
        // A null or empty palette falls back to WARM, so colors is never empty when it is indexed.
        int[] colors = palette == null || palette.length == 0 ? WARM : palette;
        level.addParticle(ParticleTypes.EXPLOSION, x, y + 0.2, z, 0.0, 0.0, 0.0);
        for (int i = 0; i < n; i++) {
            double angle = RND.nextDouble() * Math.PI * 2.0;
            double speed;
            double lift;
            // Particles rotate through three bands: 0 is fast and low, 1 is slow and low, 2 is
            // slow and thrown high. With n = 24, each band gets 8 particles.
            int band = i % 3;
            if (band == 0) {
                speed = 0.22 + RND.nextDouble() * 0.26;
                lift = 0.14 + RND.nextDouble() * 0.2;
            } else if (band == 1) {
                speed = 0.08 + RND.nextDouble() * 0.14;
                lift = 0.14 + RND.nextDouble() * 0.2;
            } else {
                speed = 0.1 + RND.nextDouble() * 0.12;
                lift = 0.42 + RND.nextDouble() * 0.3;
            }
            double px = x + (RND.nextDouble() - 0.5) * 0.5;
            double py = y + RND.nextDouble() * 0.5;
            double pz = z + (RND.nextDouble() - 0.5) * 0.5;
            int color = colors[RND.nextInt(colors.length)];
            level.addParticle(new DustParticleOptions(color, 1.2F + RND.nextFloat() * 1.2F),
                    px, py, pz, Math.cos(angle) * speed, lift, Math.sin(angle) * speed);
            // Only fast band-0 particles get a firework spark, which follows the same direction at
            // 60% speed.
            if (band == 0) {
                level.addParticle(ParticleTypes.FIREWORK,
                        px, py, pz,
                        Math.cos(angle) * speed * 0.6, lift * 0.6, Math.sin(angle) * speed * 0.6);
            }
            // Every seventh index adds an END_ROD from the centre; n = 24 gives indexes 0, 7, 14
            // and 21, so four in total.
            if (i % 7 == 0) {
                level.addParticle(ParticleTypes.END_ROD, x, y + 0.2, z,
                        (RND.nextDouble() - 0.5) * 0.2, 0.05 + RND.nextDouble() * 0.1,
                        (RND.nextDouble() - 0.5) * 0.2);
            }
        }
    }

    public static void clear() {
        PENDING.clear();
    }

    /**
     * Every named palette returns its shared public array itself. RAINBOW reaches default and
     * builds a fresh 15-entry array each call, made of WARM, then COOL, then PASTEL.
     */
    public static int[] palette(Palette palette) {
        return switch (palette) {
            case WARM -> WARM;
            case COOL -> COOL;
            case PASTEL -> PASTEL;
            case GOLD -> GOLD;
            case WHITE -> WHITE;
            default -> {
                int[] all = new int[WARM.length + COOL.length + PASTEL.length];
                System.arraycopy(WARM, 0, all, 0, WARM.length);
                System.arraycopy(COOL, 0, all, WARM.length, COOL.length);
                System.arraycopy(PASTEL, 0, all, WARM.length + COOL.length, PASTEL.length);
                yield all;
            }
        };
    }

    private FireworksFx() {
    }

    private static final class Rocket {
        private final Level level;
        private double x;
        private double y;
        private final double z;
        private final int lifeTicks;
        private final List<Burst> bursts;
        private final boolean sound;
        private int tick;
        /**
         * This is the climb speed at tick 0. velocity() scales it down linearly to 15% of that,
         * which is 0.03, by lifeTicks.
         */
        private final double launchVelocity = 0.2;

        private Rocket(Level level, double x, double y, double z, int lifeTicks, List<Burst> bursts, boolean sound) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.lifeTicks = lifeTicks;
            this.bursts = List.copyOf(bursts);
            this.sound = sound;
        }

        /**
         * With lifeTicks 20 at tick 10, progress is 0.5, so the speed is 0.2 × (1 − 0.425) = 0.115
         * blocks per tick.
         */
        private double velocity() {
            double progress = tick / (double) lifeTicks;
            return launchVelocity * (1.0 - progress * 0.85);
        }
    }
}
