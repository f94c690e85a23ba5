/*
 * Constructing it registers one outgoing-chat listener: lines starting with '@' go to
 * CommandDispatcher and return false so they are not sent, and all other lines return true and
 * proceed.
 */
package net.melvilia.command;

import net.melvilia.CommandDispatcher;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;

/** Dispatches client commands from outgoing chat, so they never reach the server. */
public class BeaconCommandRegistry {
    public BeaconCommandRegistry() {
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            if (!CommandDispatcher.isClientCommand(message)) return true;
            CommandDispatcher.dispatch(message);
            return false;
        });
    }
}
