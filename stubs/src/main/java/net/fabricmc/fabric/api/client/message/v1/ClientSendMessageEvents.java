/*
 * Only the two chat-message hooks are given; Fabric API also has command hooks and after-send
 * events.
 */
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

/** Stand-in for Fabric API's outgoing chat events. */
public final class ClientSendMessageEvents {
    public static final Event<AllowChat> ALLOW_CHAT = new Event<>(listeners -> message -> {
        for (AllowChat listener : listeners) {
            if (!listener.allowSendChatMessage(message)) return false;
        }
        return true;
    });
    public static final Event<ModifyChat> MODIFY_CHAT = new Event<>(listeners -> message -> {
        for (ModifyChat listener : listeners) message = listener.modifySendChatMessage(message);
        return message;
    });

    public interface AllowChat {
        boolean allowSendChatMessage(String message);
    }

    public interface ModifyChat {
        String modifySendChatMessage(String message);
    }
}
