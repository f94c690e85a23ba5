package net.minecraft.world.item;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's item stack: an item id and a count. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0);

    private final String item;
    private int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.item.equals(b.item); }
    public boolean isEmpty() { return count <= 0; }
    public int getCount() { return count; }
    /**
     * Always 64 here, whereas in the game the item decides, such as 16 for eggs or 1 for tools.
     */
    public int getMaxStackSize() { return 64; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }
    public ItemStack copyWithCount(int count) { return new ItemStack(item, count); }

    /** The item's name from its id: oak_log is Oak Log. */
    public Component getHoverName() {
        return Component.literal(Arrays.stream(item.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }
}
