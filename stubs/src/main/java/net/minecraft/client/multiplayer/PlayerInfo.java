package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

/** Stand-in for a tab list entry. */
public class PlayerInfo {
    private final GameProfile profile;
    private final GameType gameMode;
    private final int latency;
    private final Component tabListDisplayName;

    /**
     * All four values are fixed here, whereas in the game server updates change mode, latency and
     * display name.
     */
    public PlayerInfo(GameProfile profile, GameType gameMode, int latency, Component tabListDisplayName) {
        this.profile = profile;
        this.gameMode = gameMode;
        this.latency = latency;
        this.tabListDisplayName = tabListDisplayName;
    }

    public GameProfile getProfile() { return profile; }
    public GameType getGameMode() { return gameMode; }
    public int getLatency() { return latency; }
    public Component getTabListDisplayName() { return tabListDisplayName; }
}
