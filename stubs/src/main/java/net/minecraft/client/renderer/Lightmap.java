package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import net.minecraft.client.renderer.state.LightmapRenderState;

/** Stand-in for the game's lightmap: render writes the vanilla brightness as a grey into its texture. */
public class Lightmap {
    private final GpuTexture texture = new GpuTexture();

    public void render(LightmapRenderState renderState) {
        int grey = Math.round(renderState.brightness * 255);
        RenderSystem.getDevice().createCommandEncoder().clearColorTexture(texture, 0xFF000000 | grey * 0x010101);
    }
}
