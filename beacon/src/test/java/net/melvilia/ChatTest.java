package net.melvilia;

import static net.melvilia.TestClient.enable;
import static net.melvilia.TestClient.history;
import static net.melvilia.TestClient.last;
import static net.melvilia.TestClient.line;
import static net.melvilia.TestClient.receive;
import static net.melvilia.TestClient.say;
import static net.melvilia.TestClient.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.melvilia.event.ChatMessageEvent;
import net.melvilia.event.IncomingChatMessageEvent;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.utility.BetterChat;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

class ChatTest {
    @BeforeEach
    void reset() {
        TestClient.reset();
    }

    private static long linesWith(String text) {
        return history().stream().filter(m -> m.content().getString().contains(text)).count();
    }

    @Test
    void blockedOutgoingChat() {
        Beacon.getInstance().getEventBus().subscribe(ChatMessageEvent.class, e -> {
            if (e.getMessage().contains("secret")) e.cancel();
        });
        say("my secret");
        assertEquals(0, linesWith("my secret"));
        say("meet at 100 64 -200");
        assertEquals("<Player> meet at 100 64 -200", last());
        enable(BetterChat.class);
        say("go to 1, 2, 3");
        assertEquals("[Beacon] Coordinates detected. Disable Coordinates Protection to send this message.", last());
        say("meet at spawn");
        assertEquals("<Player> meet at spawn", last());
        set(BetterChat.class, "Coordinates Protection", false);
        say("go to 1, 2, 3");
        assertEquals("<Player> go to 1, 2, 3", last());
    }

    @Test
    void fancyChatAndEmotesRewriteWhatIsSent() {
        enable(ChatEmotes.class);
        say("hi :heart: :nope:");
        assertEquals("<Player> hi ❤ :nope:", last());
        enable(BetterChat.class);
        set(BetterChat.class, "Fancy Chat", true);
        say("Hello there");
        assertEquals("<Player> Hᴇʟʟᴏ ᴛʜᴇʀᴇ", last());
    }

    @Test
    void clientCommandsAreDispatchedAndNeverSent() {
        set(BetterChat.class, "Fancy Chat", true);
        say("@betterchat");
        assertEquals("[Beacon] BetterChat enabled.", last());
        say("@BetterChat nonsense");
        assertEquals("[Beacon] Unknown command for BetterChat: nonsense", last());
        say("@BetterChat");
        assertEquals("[Beacon] BetterChat disabled.", last());
        assertEquals(0, linesWith("<Player> @"));
    }

    @Test
    void incomingLinesAreFilteredWithEmotesAndTimestamps() {
        enable(BetterChat.class);
        set(BetterChat.class, "Timestamps", true);
        enable(ChatEmotes.class);
        receive("a\u200Bb\u0007 :star:");
        assertTrue(last().matches("\\[\\d\\d:\\d\\d] ab ★"), last());
        // A styled line without an emote keeps its styling.
        set(BetterChat.class, "Timestamps", false);
        TestClient.CLIENT.gui.getChat().addMessage(Component.literal("red").withColor(0xFF0000), null, null, null);
        assertEquals(0xFF0000, ((MutableComponent) history().get(0).content()).getColor());
    }

    @Test
    void antiSpamKeepsOneCountedLineAndPostsEachOnce() {
        List<String> posted = new ArrayList<>();
        Beacon.getInstance().getEventBus().subscribe(IncomingChatMessageEvent.class, e -> posted.add(e.message()));
        enable(BetterChat.class);
        for (int i = 0; i < 3; i++) receive("buy gold");
        assertEquals("buy gold (3)", last());
        assertEquals(1, linesWith("buy gold"));
        assertEquals(List.of("buy gold", "buy gold", "buy gold"), posted);

        // A repeat is matched through the timestamp and counter of the line already shown.
        set(BetterChat.class, "Timestamps", true);
        for (int i = 0; i < 3; i++) receive("spam spam");
        assertTrue(last().matches("\\[\\d\\d:\\d\\d] spam spam \\(3\\)"), last());
        assertEquals(1, linesWith("spam spam"));
    }

    @Test
    void afkNotifierReportsAwayAndBack() {
        enable(AFKNotifier.class);
        // The notice is added while the line that caused it is being added, so it sits just below it.
        receive("Steve is now AFK");
        assertEquals("[Beacon] Steve went AFK.", line(1));
        receive("Steve is no longer AFK");
        assertEquals("[Beacon] Steve is back.", line(1));
    }

    @Test
    void compactMessagesCollapseRepeatsWithAColouredCounter() {
        CompactMessages compact = enable(CompactMessages.class);
        receive("lag again");
        receive("lag again");
        assertEquals("lag again ×2", last());
        assertEquals(1, linesWith("lag again"));
        MutableComponent line = (MutableComponent) history().get(0).content();
        assertEquals(compact.counterColor(), ((MutableComponent) line.getSiblings().get(0)).getColor());
    }

    @Test
    void infiniteHistoryKeepsMoreThanAHundredLines() {
        for (int i = 0; i < 120; i++) receive("short " + i);
        assertEquals(100, history().size());
        enable(BetterChat.class);
        set(BetterChat.class, "Infinite History", true);
        set(BetterChat.class, "Max Lines", 150);
        for (int i = 0; i < 120; i++) receive("long " + i);
        assertEquals(150, history().size());
        set(BetterChat.class, "Infinite History", false);
        receive("back to normal");
        assertEquals(100, history().size());
    }
}
