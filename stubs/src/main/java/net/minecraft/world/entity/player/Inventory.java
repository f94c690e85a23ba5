package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the player's inventory: hotbar 0-8, main 9-35, then armour and offhand. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[41];

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }

    /** Tops up stacks of the same item first, then fills empty slots. */
    public void add(ItemStack stack) {
        // Unlike the game, nothing is returned, and the selected slot and offhand are not topped
        // up before the slots in order.
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
                boolean fits = pass == 0
                        ? !items[slot].isEmpty() && ItemStack.isSameItem(items[slot], stack)
                        : items[slot].isEmpty();
                if (!fits) continue;
                if (pass == 1) items[slot] = stack.copyWithCount(0);
                int moved = Math.min(items[slot].getMaxStackSize() - items[slot].getCount(), stack.getCount());
                items[slot].grow(moved);
                stack.shrink(moved);
            }
        }
    }
}
