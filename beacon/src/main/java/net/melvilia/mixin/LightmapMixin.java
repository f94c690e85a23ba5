/*
 * Forces the client lightmap to full brightness whenever the Fullbright module has its gamma
 * option on. At the head of the vanilla render, the injected method looks the module up through
 * the Beacon module manager. When the module is active, it fills the shadowed lightmap texture
 * with -1, which has every bit set, so each texel is white. It then cancels the call so vanilla
 * never overwrites the texture.
 */
package net.melvilia.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import net.melvilia.Beacon;
import net.melvilia.modules.render.Fullbright;
import net.minecraft.client.renderer.Lightmap;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.util.profiling.Profiler;
import net.minecraft.util.profiling.ProfilerFiller;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Lightmap.class)
public abstract class LightmapMixin {
    @Shadow @Final private GpuTexture texture;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void beacon$fullbright(LightmapRenderState renderState, CallbackInfo callback) {
        Fullbright fullbright = beacon$module();
        // A missing instance, manager or module, or the option being off, leaves vanilla rendering
        // untouched.
        if (fullbright == null || !fullbright.getGamma()) return;

        ProfilerFiller profiler = Profiler.get();
        profiler.push("beacon_fullbright_lightmap");
        RenderSystem.getDevice().createCommandEncoder().clearColorTexture(this.texture, -1);
        profiler.pop();
        callback.cancel();
    }

    private static Fullbright beacon$module() {
        return Beacon.getInstance() == null || Beacon.getInstance().getModuleManager() == null
                ? null
                : Beacon.getInstance().getModuleManager().getByClass(Fullbright.class);
    }
}
