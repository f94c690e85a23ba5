package net.minecraft.client.renderer.state;

/** Stand-in for the lightmap's frame state: the brightness from 0 to 1. */
public class LightmapRenderState {
    public float brightness = 0.5F;
}
