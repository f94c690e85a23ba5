package net.melvilia.event;

/** Posted at the end of every client tick. */
public record TickEvent() {
}
