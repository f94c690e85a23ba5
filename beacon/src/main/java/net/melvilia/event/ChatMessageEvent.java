/*
 * Carries one outgoing chat line to EventBus subscribers; any subscriber may call cancel, and no
 * method clears the flag afterwards.
 */
package net.melvilia.event;

/** Posted for each outgoing chat message; a subscriber that cancels it stops the message. */
public class ChatMessageEvent {
    private final String message;
    private boolean cancelled;

    public ChatMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
