package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.level.ChunkPos;

/** Stand-in for the game's player: a profile, an inventory and a position. */
public class Player {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    /**
     * Public fields here; the game keeps position private behind getX and getZ.
     */
    public double x;
    public double z;

    public Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }

    public ChunkPos chunkPosition() {
        return new ChunkPos((int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }
}
