package net.minecraft.network.chat;

/** Stand-in for the game's text component. */
public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
