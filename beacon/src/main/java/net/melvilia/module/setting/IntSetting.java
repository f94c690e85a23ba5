/*
 * Integer setting that clamps every set to the range from min to max.
 */
package net.melvilia.module.setting;

/** An integer kept within its bounds. */
public class IntSetting extends Setting<Integer> {
    private final int min;
    private final int max;

    public IntSetting(String name, String description, int value, int min, int max) {
        super(name, description, value);
        this.min = min;
        this.max = max;
    }

    @Override
    public void set(Integer value) {
        // With min 1 and max 100, set(250) stores 100 and set(-5) stores 1. The constructor's
        // value bypasses set and is not clamped.
        super.set(Math.max(min, Math.min(max, value)));
    }
}
