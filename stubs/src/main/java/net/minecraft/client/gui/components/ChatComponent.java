package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

/** Stand-in for the game's chat: a history newest first, each displayed line printed to the console. */
public class ChatComponent {
    private final List<GuiMessage> allMessages = new ArrayList<>();
    private final List<GuiMessage> trimmedMessages = new ArrayList<>();

    public void addMessage(Component content, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        GuiMessage message = new GuiMessage(content, signature, tag);
        addMessageToDisplayQueue(message);
        addMessageToQueue(message);
    }

    /**
     * Keeps whole messages, where the game wraps each into display lines, and prints instead of
     * logging.
     */
    private void addMessageToDisplayQueue(GuiMessage message) {
        System.out.println("[Chat] " + message.content().getString().replaceAll("§.", ""));
        trimmedMessages.add(0, message);
        while (trimmedMessages.size() > 100) {
            trimmedMessages.remove(trimmedMessages.size() - 1);
        }
    }

    private void addMessageToQueue(GuiMessage message) {
        allMessages.add(0, message);
        while (allMessages.size() > 100) {
            allMessages.remove(allMessages.size() - 1);
        }
    }

    public void rescaleChat() {
        trimmedMessages.clear();
        trimmedMessages.addAll(allMessages);
    }
}
