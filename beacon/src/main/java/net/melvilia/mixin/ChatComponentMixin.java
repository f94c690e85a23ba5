package net.melvilia.mixin;

import java.util.List;

import net.melvilia.Beacon;
import net.melvilia.event.IncomingChatMessageEvent;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.misc.AFKNotifier;
import net.melvilia.modules.misc.CompactMessages;
import net.melvilia.modules.utility.BetterChat;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks ChatComponent.addMessage() to:
 *   1. Apply BetterChat's incoming filter, ChatEmotes and chat timestamps to the message
 *   2. Post IncomingChatMessageEvent
 *   3. Run BetterChat anti-spam: a repeated message replaces its earlier line and gets an (N) counter
 *   4. Run AFKNotifier (AFK/back detection)
 *   5. Run CompactMessages: a repeated message replaces its earlier line and gets a ×N counter
 *
 * beacon$longerHistory: allows longer chat history when BetterChat's infinite history is on.
 */
@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {

    /** True while we re-post an already-transformed message, so the mixin can't re-process it. */
    private boolean beacon$reentrant;

    /**
     * Returns the live history list, so removing from it changes what chat shows.
     */
    @Accessor("allMessages")
    protected abstract List<GuiMessage> beacon$getAllMessages();

    @Invoker("addMessage")
    protected abstract void beacon$invokeAddMessage(Component content, MessageSignature signature,
                                                    GuiMessageSource source, GuiMessageTag tag);

    @Invoker("rescaleChat")
    protected abstract void beacon$rescaleChat();

    @ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Component beacon$transformIncoming(Component message) {
        // Skip re-posted lines, which are already transformed, and anything before the mod has
        // initialised.
        if (beacon$reentrant || Beacon.getInstance() == null) return message;
        BetterChat bc = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        String raw = message.getString();
        String sanitized = bc == null ? raw : bc.sanitizeIncoming(raw);
        // Keep the original component when the filter left the text unchanged, so its styling
        // survives.
        Component result = sanitized.equals(raw) ? message : Component.literal(sanitized);
        ChatEmotes ce = Beacon.getInstance().getModuleManager().getByClass(ChatEmotes.class);
        if (ce != null && ce.enabledForReplace()) {
            // Rebuild from getString() only when an emote was replaced, so other lines keep their
            // styling.
            String replaced = ChatEmotes.replace(sanitized);
            if (!replaced.equals(sanitized)) result = Component.literal(replaced);
        }

        // Chat timestamps (BetterChat).
        if (bc != null && bc.hasTimestamps()) {
            // The timestamp is added after emote replacement, so it is never itself rewritten by
            // emotes.
            result = Component.literal(bc.getTimestamp()).append(result);
        }

        return result;
    }

    @Inject(method = "addMessage", at = @At("HEAD"), cancellable = true)
    private void beacon$processIncoming(Component content, MessageSignature sig,
                                        GuiMessageSource source, GuiMessageTag tag,
                                        CallbackInfo ci) {
        // The module manager can still be null while init is in progress.
        if (beacon$reentrant || Beacon.getInstance() == null
                || Beacon.getInstance().getModuleManager() == null) return;

        // 1. Post IncomingChatMessageEvent
        String text = content.getString();
        Beacon.getInstance().getEventBus().post(new IncomingChatMessageEvent(text));

        // 2. BetterChat anti-spam — consolidate identical messages
        BetterChat bc = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        if (bc != null && bc.isEnabled()) {
            int count = bc.recordIncoming(text);
            // A count above 1 means this text has been seen before. A repeated line returns below,
            // so AFKNotifier and CompactMessages never see it.
            if (count > 1) {
                // Pull the existing copy out of the history and let the new
                // line re-append at the bottom. The scan is depth-bounded.
                List<GuiMessage> all = this.beacon$getAllMessages();
                String key = bc.spamKey(text);
                // The scan is capped at both the configured depth and the history size, so a short
                // history cannot go out of bounds.
                int scan = Math.min(bc.antiSpamDepth(), all.size());
                for (int i = 0; i < scan; i++) {
                    if (bc.spamKey(all.get(i).content().getString()).equals(key)) {
                        // Only the first match is removed. The break also avoids iterating after
                        // the list has shifted.
                        all.remove(i);
                        this.beacon$rescaleChat();
                        break;
                    }
                }
                // The original call is cancelled and replaced with one that carries the counter.
                // Setting the flag stops that call from being transformed, counted or posted
                // again. The finally block clears the flag even if addMessage throws.
                ci.cancel();
                beacon$reentrant = true;
                try {
                    beacon$invokeAddMessage(
                            content.copy().append(Component.literal(" (" + count + ")").withColor(0x999999)),
                            sig, source, tag);
                } finally {
                    beacon$reentrant = false;
                }
                return;
            }
        }

        // 3. AFKNotifier
        AFKNotifier afk = Beacon.getInstance().getModuleManager().getByClass(AFKNotifier.class);
        if (afk != null) afk.checkChat(text);

        // 4. CompactMessages — collapse a repeated message into one line with a
        // ×N counter instead of N lines.
        CompactMessages cm = Beacon.getInstance().getModuleManager().getByClass(CompactMessages.class);
        if (cm != null && cm.isEnabled()) {
            int count = cm.recordIncoming(text);
            // Returning here lets vanilla add the message unchanged.
            if (count <= 1) return; // first sighting
            List<GuiMessage> all = beacon$getAllMessages();
            String key = cm.key(text);
            int scan = Math.min(cm.scanDepth(), all.size());
            for (int i = 0; i < scan; i++) {
                if (cm.key(all.get(i).content().getString()).equals(key)) {
                    all.remove(i); // remove the old copy; new line re-appends at bottom
                    beacon$rescaleChat();
                    break;
                }
            }
            // Same pattern as anti-spam: drop the old copy, cancel, then re-add with the counter
            // while guarded by the flag.
            ci.cancel();
            beacon$reentrant = true;
            try {
                beacon$invokeAddMessage(
                        content.copy().append(Component.literal(" ×" + count).withColor(cm.counterColor())),
                        sig, source, tag);
            } finally {
                beacon$reentrant = false;
            }
        }
    }

    /**
     * Allow longer chat history when BetterChat's infinite history is on.
     * Replaces the history limit constant 100 in addMessageToQueue and
     * addMessageToDisplayQueue with BetterChat's max line count.
     */
    @ModifyConstant(
            method = {"addMessageToQueue", "addMessageToDisplayQueue"},
            constant = @Constant(intValue = 100),
            require = 0  // don't fail if the constant is not found
    )
    private int beacon$longerHistory(int original) {
        // With require = 0 this hook may not apply at all. When it does apply, it keeps the
        // vanilla limit until the mod has initialised.
        if (Beacon.getInstance() == null) return original;
        BetterChat bc = Beacon.getInstance().getModuleManager().getByClass(BetterChat.class);
        if (bc == null || !bc.isInfiniteHistory()) return original;
        // Replaces the vanilla cap of 100 lines only while infinite history is on.
        return bc.getMaxLines();
    }
}
