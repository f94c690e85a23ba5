/*
 * Gives the lightmap code one switch: getGamma is true only while the module is enabled and its
 * Gamma setting, on by default, is also on.
 */
package net.melvilia.modules.render;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;

/** Lights everything fully by filling the lightmap. */
public class Fullbright extends Module {
    private final BooleanSetting gamma = bool("Gamma", "Fill the lightmap at full brightness", true);

    public Fullbright() {
        super("Fullbright", "See in the dark", Category.RENDER);
    }

    public boolean getGamma() { return isEnabled() && gamma.get(); }
}
