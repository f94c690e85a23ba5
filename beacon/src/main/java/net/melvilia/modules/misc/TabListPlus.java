/*
 * Tab-list module whose settings are read through small accessors by the code that draws the tab
 * list. playerName builds each entry's display component, adding the self highlight and a gamemode
 * marker. sort orders the entries by the chosen mode, and getLayout maps that same mode to a
 * render layout. Only pingEnabled and countEnabled also require the module to be enabled; the
 * other accessors return the raw setting values.
 */
package net.melvilia.modules.misc;

import java.util.Comparator;
import java.util.List;

import net.melvilia.module.Category;
import net.melvilia.module.Module;
import net.melvilia.module.setting.BooleanSetting;
import net.melvilia.module.setting.EnumSetting;
import net.melvilia.module.setting.IntSetting;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.GameType;

/**
 * Tab list settings and helpers: list size, column height, numeric latency,
 * self highlighting, gamemode markers, player count and sort order.
 */
public final class TabListPlus extends Module {

    public enum SortMode { VANILLA, ALPHABETICAL, LATENCY }

    public enum Layout { PING, ALPHA }

    private final IntSetting tabSize = integer("Tab List Size",
            "Maximum players displayed", 100, 1, 1000);
    private final IntSetting columnHeight = integer("Column Height",
            "Preferred players per column", 20, 1, 100);
    private final BooleanSetting widePingColumn = bool("Wide Ping Column",
            "Extra room for numeric latency - enlarges the tab list", false);
    private final BooleanSetting highlightSelf = bool("Highlight Self",
            "Highlight your own name", true);
    private final BooleanSetting accurateLatency = bool("Accurate Latency",
            "Replace ping bars with a numeric millisecond value", true);
    private final BooleanSetting showGamemode = bool("Show Gamemode",
            "Append S, C, A or Sp to player names", false);
    private final BooleanSetting showCount = bool("Show Player Count",
            "Display online count and average latency", true);
    private final EnumSetting<SortMode> sortMode = enumeration("Sort Mode",
            "Ordering used by Beacon's tab helpers", SortMode.VANILLA);

    public TabListPlus() {
        super("BetterTab", "Larger tab list with numeric latency, player highlighting and gamemodes",
                Category.MISC);
    }

    public int tabSize() { return tabSize.get(); }
    public int columnHeight() { return columnHeight.get(); }
    public boolean widePingColumn() { return widePingColumn.get(); }
    /**
     * True only when the module is enabled and Accurate Latency is on; tabSize, columnHeight and
     * widePingColumn do not check the enabled state.
     */
    public boolean pingEnabled() { return isEnabled() && accurateLatency.get(); }
    public boolean countEnabled() { return isEnabled() && showCount.get(); }

    /** Display name with the self highlight and gamemode marker applied. */
    public Component playerName(PlayerInfo info) {
        Component base = info.getTabListDisplayName();
        // Falls back to the profile name when the server sends no tab display name. The server's
        // component is copied, so appends below don't change it.
        MutableComponent name = base == null
                ? Component.literal(info.getProfile().name())
                : base.copy();
        // Self is matched by profile id, not by name. The highlight rebuilds the component from
        // its plain text, so any server-supplied colours and styles are lost.
        if (highlightSelf.get() && mc.player != null
                && info.getProfile().id().equals(mc.player.getGameProfile().id())) {
            // Keep the name's text but replace its styling with the highlight colour.
            name = Component.literal(name.getString()).withColor(0xFA821E);
        }
        if (showGamemode.get()) {
            // getGameMode can be null, so the null case gives "?". For example, a creative player
            // named Steve is shown as "Steve [C]".
            String tag = switch (info.getGameMode()) {
                case SURVIVAL -> "S";
                case CREATIVE -> "C";
                case ADVENTURE -> "A";
                case SPECTATOR -> "Sp";
                case null -> "?";
            };
            name.append(Component.literal(" [" + tag + "]").withColor(0x999999));
        }
        return name;
    }

    /** Apply the configured sort; vanilla keeps the incoming order. */
    public List<PlayerInfo> sort(List<PlayerInfo> list) {
        // VANILLA returns the very list passed in. The other modes return a new list from
        // Stream.toList, which cannot be modified. Stream sorting is stable, so players with equal
        // latency keep their incoming order.
        return switch (sortMode.get()) {
            case VANILLA -> list;
            // Names are compared ignoring case, so "alice" sorts before "Bob".
            case ALPHABETICAL -> list.stream()
                    .sorted(Comparator.comparing(i -> i.getProfile().name(),
                            String.CASE_INSENSITIVE_ORDER))
                    .toList();
            case LATENCY -> list.stream()
                    .sorted(Comparator.comparingInt(PlayerInfo::getLatency))
                    .toList();
        };
    }

    /** Layout the overlay should render with. */
    public Layout getLayout() {
        // Only ALPHABETICAL selects the ALPHA layout; VANILLA and LATENCY both use PING.
        return sortMode.get() == SortMode.ALPHABETICAL ? Layout.ALPHA : Layout.PING;
    }
}
