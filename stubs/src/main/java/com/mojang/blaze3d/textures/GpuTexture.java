package com.mojang.blaze3d.textures;

/** Stand-in for a texture: the colour it was last cleared to. */
public class GpuTexture {
    /**
     * This field exists only in this stub, not on the game's texture.
     */
    public int color;
}
