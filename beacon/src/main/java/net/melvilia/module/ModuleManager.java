/*
 * Owns the one list of modules, filled by init. The list order decides the order of broadcast
 * delivery in CommandDispatcher, the order of BeaconConfig's saved entries, and which module a
 * lookup finds first. Both lookups scan the list linearly and return the first match or null.
 */
package net.melvilia.module;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.misc.TabListPlus;
import net.melvilia.modules.render.Fullbright;
import net.melvilia.modules.utility.BetterChat;
import net.melvilia.modules.world.ItemSearch;

public class ModuleManager {
    private final List<Module> modules = new ArrayList<>();

    /**
     * Must run before any lookup, config load or dispatch; until then the list is empty and
     * lookups return null.
     */
    public void init() {
        modules.addAll(List.of(new BetterChat(), new ChatEmotes(), new AFKNotifier(), new CompactMessages(),
                new Fullbright(), new TabListPlus(), new ItemSearch()));
    }

    public List<Module> getModules() { return modules; }

    /**
     * isInstance also matches subclasses, so the first module that is a T is returned.
     */
    public <T extends Module> T getByClass(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) return type.cast(module);
        }
        return null;
    }

    /** Matched ignoring case; null when no module has the name. */
    public Module getByName(String name) {
        for (Module module : modules) {
            if (module.getName().equalsIgnoreCase(name)) return module;
        }
        return null;
    }
}
