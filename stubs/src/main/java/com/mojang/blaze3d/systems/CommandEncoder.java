package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

/** Stand-in for the render command encoder: clearing sets the texture's colour. */
public class CommandEncoder {
    /**
     * Only stores the colour on the texture, while the game's encoder issues a GPU clear.
     */
    public void clearColorTexture(GpuTexture texture, int color) {
        texture.color = color;
    }
}
