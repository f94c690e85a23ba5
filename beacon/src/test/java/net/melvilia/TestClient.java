/*
 * Starts the client once, when the class is first used, and gives tests a handle on it. Tests can
 * reset it, enable modules or set their settings by class and name, type or receive chat, and read
 * the chat history. Every test class that touches TestClient shares this one client and its
 * Beacon, which is why tests call reset() first.
 */
package net.melvilia;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melvilia.module.Module;
import net.melvilia.module.setting.Setting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.chat.GuiMessage;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.network.chat.Component;

/** The console client, started once as the game starts it (agent-woven, entrypoints called), and its chat. */
final class TestClient {
    static final Minecraft CLIENT;
    /**
     * The value of every module setting captured right after start, before any test changes it;
     * reset() writes these back.
     */
    private static final Map<Setting<?>, Object> DEFAULTS = new HashMap<>();

    static {
        // Removes a config left in the working directory by an earlier run, so start-up begins
        // from default settings.
        new File("config/beacon.json").delete();
        CLIENT = Main.start();
        for (Module module : Beacon.getInstance().getModuleManager().getModules()) {
            module.getSettings().forEach(s -> DEFAULTS.put(s, s.get()));
        }
    }

    private TestClient() {
    }

    /** Every module off, every setting at its default. */
    @SuppressWarnings("unchecked")
    static void reset() {
        Beacon.getInstance().getModuleManager().getModules().forEach(m -> m.setEnabled(false));
        DEFAULTS.forEach((s, v) -> ((Setting<Object>) s).set(v));
    }

    static <T extends Module> T enable(Class<T> type) {
        T module = Beacon.getInstance().getModuleManager().getByClass(type);
        module.setEnabled(true);
        return module;
    }

    @SuppressWarnings("unchecked")
    static void set(Class<? extends Module> type, String name, Object value) {
        for (Setting<?> s : Beacon.getInstance().getModuleManager().getByClass(type).getSettings()) {
            // Sets every setting with that name; a misspelt name changes nothing and raises no
            // error.
            if (s.getName().equals(name)) ((Setting<Object>) s).set(value);
        }
    }

    /** Typed by the player. */
    static void say(String line) {
        Main.send(CLIENT, line);
    }

    /** Sent by the server. */
    static void receive(String line) {
        CLIENT.gui.getChat().addMessage(Component.literal(line), null, GuiMessageSource.PLAYER, null);
    }

    /** The chat history, newest first. */
    @SuppressWarnings("unchecked")
    static List<GuiMessage> history() {
        try {
            // Reads ChatComponent's private allMessages by reflection and returns the live list,
            // which keeps growing as lines arrive; a missing field fails the test.
            Field field = ChatComponent.class.getDeclaredField("allMessages");
            field.setAccessible(true);
            return (List<GuiMessage>) field.get(CLIENT.gui.getChat());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A chat line counted from the newest, without colour codes. */
    static String line(int index) {
        // § and the one character after it form a formatting code, so "§aHi" gives "Hi".
        return history().get(index).content().getString().replaceAll("§.", "");
    }

    static String last() {
        return line(0);
    }
}
