package com.mojang.blaze3d.systems;

/** Stand-in for the game's render system: the one render device. */
public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    /**
     * Never fails here, unlike the game's, which throws before its device is set.
     */
    public static GpuDevice getDevice() { return DEVICE; }
}
