/*
 * Checks that the started client has Beacon with all seven built-in modules, each found by its
 * class. It also checks that a line the player types shows up in chat as "<Player> hello". reset()
 * comes first because the client is shared with other tests in the JVM.
 */
package net.melvilia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.melvilia.module.Module;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.misc.TabListPlus;
import net.melvilia.modules.render.Fullbright;
import net.melvilia.modules.utility.BetterChat;
import net.melvilia.modules.world.ItemSearch;

class StartTest {
    @Test
    void hostStartsBeaconWithItsModulesAndChat() {
        TestClient.reset();
        Beacon beacon = Beacon.getInstance();
        assertNotNull(beacon);
        for (Class<? extends Module> type : List.of(BetterChat.class, ChatEmotes.class, AFKNotifier.class,
                CompactMessages.class, Fullbright.class, TabListPlus.class, ItemSearch.class)) {
            assertNotNull(beacon.getModuleManager().getByClass(type), type.getSimpleName());
        }
        // Exactly 7, so an extra registered module fails here; LifecycleTest's start-up log
        // expects the same count.
        assertEquals(7, beacon.getModuleManager().getModules().size());
        TestClient.say("hello");
        assertEquals("<Player> hello", TestClient.last());
    }
}
