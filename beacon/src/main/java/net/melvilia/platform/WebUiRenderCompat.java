/*
 * Keeps the render system's GpuDevice in a static field for the WebUI; device() is null until
 * initialize runs, and each call to initialize replaces it.
 */
package net.melvilia.platform;

import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

/** The game's render device, taken once for the WebUI. */
public final class WebUiRenderCompat {
    private static GpuDevice device;

    private WebUiRenderCompat() {
    }

    public static void initialize() {
        device = RenderSystem.getDevice();
    }

    public static GpuDevice device() { return device; }
}
