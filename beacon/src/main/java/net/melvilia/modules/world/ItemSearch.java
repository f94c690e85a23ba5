/*
 * Searches the local player's inventory for stacks whose displayed name contains a lowercase
 * query, then reports the total item count and matching slots in chat. A query arrives either as a
 * module command or as a chat line starting with "@search ". Both paths go through search, which
 * stores the normalised query before it scans the slots that the chosen Scope allows.
 */
package net.melvilia.modules.world;

import java.util.Locale;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.minecraft.world.item.ItemStack;

public class ItemSearch extends Module {

    /**
     * cap is the highest slot count a scope may scan; the real inventory size can lower it
     * further.
     */
    public enum Scope {
        HOTBAR("your hotbar", 9),
        MAIN("your inventory", 36),
        EVERYTHING("everything you carry", 4096);

        private final String label;
        private final int cap;

        Scope(String label, int cap) {
            this.label = label;
            this.cap = cap;
        }

        /**
         * Scanning always starts at slot 0, so HOTBAR covers slots 0 to 8. EVERYTHING's cap of
         * 4096 effectively means the full container size.
         */
        public int slotCount(int containerSize) {
            return Math.min(cap, containerSize);
        }

        public String label() {
            return label;
        }
    }

    private final EnumSetting<Scope> scope = enumeration("Scope", "Where to look", Scope.MAIN);
    private final BooleanSetting showSlots = bool("Show Slots", "List which slots matched", true);

    private String query = "";

    public ItemSearch() {
        super("ItemSearch", "Find items in your inventory", Category.WORLD);
    }

    @Override
    protected void onEnable() {
        info("Search with §e@ItemSearch <item>§7 (or §e@search <item>§7).");
    }

    @Override
    public boolean onCommand(String subcommand, String args) {
        // Returning false leaves an empty subcommand unhandled.
        if (subcommand == null || subcommand.isEmpty())
            return false;
        if (subcommand.equals("clear")) {
            query = "";
            info("Search cleared.");
            return true;
        }
        // The subcommand and args are joined back together, so subcommand "oak" with args "log"
        // searches for "oak log".
        search(args == null || args.isEmpty() ? subcommand : subcommand + " " + args);
        return true;
    }

    @Override
    public void onChatMessage(String msg) {
        if (msg != null && msg.startsWith("@search "))
            search(msg.substring("@search ".length()));
    }

    public void setQuery(String query) {
        // The query is stored trimmed and lowercased with the root locale, so it matches the name
        // lowercased the same way in search.
        this.query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
    }

    public String getQuery() {
        return query;
    }

    private void search(String raw) {
        setQuery(raw);
        // The query is kept even when there is no player; only the scan and the messages are
        // skipped.
        if (mc.player == null)
            return;
        if (query.isEmpty()) {
            info("Nothing to search for - try §e@ItemSearch oak log§7.");
            return;
        }
        int limit = scope.get().slotCount(mc.player.getInventory().getContainerSize());
        int total = 0;
        int stacks = 0;
        StringBuilder slots = new StringBuilder();
        for (int slot = 0; slot < limit; slot++) {
            ItemStack stack = mc.player.getInventory().getItem(slot);
            if (stack.isEmpty())
                continue;
            // This is a substring test on the displayed name, so "log" also matches "Oak Log" and
            // "Birch Log".
            if (!stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query))
                continue;
            total += stack.getCount();
            stacks++;
            // The length check runs before appending, so the list can pass 120 characters by one
            // entry such as "#3×64". Once it is over, later matches are still counted but not
            // listed.
            if (showSlots.get() && slots.length() < 120) {
                if (slots.length() > 0)
                    slots.append("§8, §7");
                slots.append('#').append(slot).append('×').append(stack.getCount());
            }
        }
        if (total == 0) {
            info("No §b" + query + "§7 in " + scope.get().label() + ".");
            return;
        }
        info("Found §e" + total + "§7x §b" + query + "§8 (" + stacks + " stack" + (stacks == 1 ? "" : "s") + ")");
        if (slots.length() > 0)
            info("§8Slots: §7" + slots);
    }
}
