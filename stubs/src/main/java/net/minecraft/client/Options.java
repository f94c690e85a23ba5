package net.minecraft.client;

/** Stand-in for the game's options: the render distance in chunks. */
public class Options {
    public int renderDistance = 12;

    /**
     * The game caps this by the server's view distance, but here it is never capped.
     */
    public int getEffectiveRenderDistance() { return renderDistance; }
}
