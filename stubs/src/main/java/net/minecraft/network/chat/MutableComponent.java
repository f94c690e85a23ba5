package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's text component: literal text, a colour and the components appended to it. */
public final class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    /**
     * -1 means no colour here, whereas the game keeps a nullable text colour inside a style.
     */
    private int color = -1;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() { return color; }
    public List<Component> getSiblings() { return siblings; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text).withColor(color);
        copy.siblings.addAll(siblings);
        return copy;
    }
}
