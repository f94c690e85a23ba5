/*
 * Base for module options: the name and description are fixed at construction, and the value
 * changes only through set, which IntSetting overrides to clamp. BeaconConfig keys saved values by
 * getName within each module.
 */
package net.melvilia.module.setting;

/** A named module option holding one value. */
public abstract class Setting<T> {
    private final String name;
    private final String description;
    private T value;

    protected Setting(String name, String description, T value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public T get() { return value; }
    public void set(T value) { this.value = value; }
}
