/*
 * A setting holding one enum constant; BeaconConfig reads it back through its enum class.
 */
package net.melvilia.module.setting;

public class EnumSetting<E extends Enum<E>> extends Setting<E> {
    public EnumSetting(String name, String description, E value) {
        super(name, description, value);
    }
}
