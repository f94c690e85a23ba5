package net.minecraft.world.level;

/** Stand-in for a chunk's column position. */
public record ChunkPos(int x, int z) {
}
