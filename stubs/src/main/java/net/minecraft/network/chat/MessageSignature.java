package net.minecraft.network.chat;

/** Stand-in for a signed chat message's signature. */
public record MessageSignature(byte[] bytes) {
}
