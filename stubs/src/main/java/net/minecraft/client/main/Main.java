package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the game's entry: a console client with a player in a level. Lines from standard
 * input are sent as chat, echoed back by a loopback server; a line starting / is a game command.
 * It ticks 20 times a second and exits at the end of input.
 */
public final class Main {
    private static volatile boolean inputEnded;

    public static void main(String[] args) throws InterruptedException {
        Minecraft client = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread input = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputEnded = true;
        }, "console-input");
        input.setDaemon(true);
        input.start();
        while (!inputEnded || !lines.isEmpty()) {
            for (String line; (line = lines.poll()) != null; ) send(client, line);
            client.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }

    public static Minecraft start() {
        Minecraft client = new Minecraft();
        client.level = new Level();
        client.player = new LocalPlayer(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        // Client entrypoints run after the level and player exist, whereas the game runs them
        // before any level is loaded.
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        return client;
    }

    public static void send(Minecraft client, String line) {
        // Commands skip the Fabric ALLOW_COMMAND and MODIFY_COMMAND events, which the game fires,
        // and only give is understood.
        if (line.startsWith("/")) {
            command(client.player, line.substring(1).split(" "));
        } else if (ClientSendMessageEvents.ALLOW_CHAT.invoker().allowSendChatMessage(line)) {
            // The line is shown at once as if echoed, and the CHAT event that the game fires after
            // sending never fires here.
            String sent = ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(line);
            client.gui.getChat().addMessage(Component.literal("<" + client.player.getGameProfile().name() + "> " + sent),
                    null, GuiMessageSource.PLAYER, null);
        }
    }

    private static void command(LocalPlayer player, String[] args) {
        if (args[0].equals("give") && args.length > 1) {
            int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
            ItemStack stack = new ItemStack(args[1], count);
            String name = stack.getHoverName().getString();
            player.getInventory().add(stack);
            player.sendSystemMessage(Component.literal("Gave " + count + " [" + name + "] to " + player.getGameProfile().name()));
        } else {
            player.sendSystemMessage(Component.literal("Unknown or incomplete command: /" + String.join(" ", args)));
        }
    }
}
