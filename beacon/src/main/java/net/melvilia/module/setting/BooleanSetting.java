/*
 * A true/false setting with no extra rules, created through Module.bool.
 */
package net.melvilia.module.setting;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String name, String description, boolean value) {
        super(name, description, value);
    }
}
