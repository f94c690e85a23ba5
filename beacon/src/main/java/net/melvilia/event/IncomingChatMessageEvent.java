package net.melvilia.event;

/** Posted for each chat line the client receives. */
public record IncomingChatMessageEvent(String message) {
}
