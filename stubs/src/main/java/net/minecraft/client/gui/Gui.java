package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

/** Stand-in for the in-game GUI: the chat and a tick counter. */
public class Gui {
    private final ChatComponent chat = new ChatComponent();
    private int tickCount;

    public ChatComponent getChat() { return chat; }
    public int getGuiTicks() { return tickCount; }
    public void tick() { tickCount++; }
}
