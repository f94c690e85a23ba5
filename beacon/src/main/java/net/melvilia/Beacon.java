/*
 * Client entry point of the mod. At startup it stores itself as the shared instance, then builds
 * the event bus, command registry and module manager, loads addons, hooks outgoing chat, loads
 * settings, and starts the WebUI bridge and browser runtime. Each end of a client tick posts a
 * TickEvent on the bus, and the onboarding wizard is driven from that event. Outgoing chat passes
 * an allow hook that can block a message and then a modify hook that rewrites it. A shutdown hook
 * stops the browser runtime, saves settings and shuts addons down, in that order.
 */
package net.melvilia;

import java.time.Duration;
import java.time.Instant;

import net.melvilia.addon.AddonManager;
import net.melvilia.command.BeaconCommandRegistry;
import net.melvilia.config.BeaconConfig;
import net.melvilia.event.ChatMessageEvent;
import net.melvilia.event.EventBus;
import net.melvilia.event.TickEvent;
import net.melvilia.module.ModuleManager;
import net.melvilia.modules.fun.ChatEmotes;
import net.melvilia.modules.utility.BetterChat;
import net.melvilia.onboarding.Onboarding;
import net.melvilia.platform.MinecraftCompat;
import net.melvilia.platform.WebUiRenderCompat;
import net.melvilia.update.UpdateChecker;
import net.melvilia.utils.BeaconText;
import net.melvilia.utils.VersionSupport;
import net.melvilia.webui.McefWebUiRuntime;
import net.melvilia.webui.WebUiBridge;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Beacon implements ClientModInitializer {

    public static final String MOD_ID = "beacon";
    public static final String NAME = "Beacon";
    /**
     * Read once, when the class is initialized, from this mod's loader metadata; it falls back to
     * "unknown" when no container with MOD_ID is found.
     */
    public static final String VERSION = FabricLoader.getInstance()
            .getModContainer(MOD_ID).map(c -> c.getMetadata().getVersion().getFriendlyString())
            .orElse("unknown");

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitializeClient runs, so callers of getInstance must handle null before
     * startup.
     */
    private static Beacon instance;

    private ModuleManager moduleManager;
    private EventBus eventBus;
    private BeaconCommandRegistry commandRegistry;
    private AddonManager addonManager;
    private WebUiBridge webUiBridge;

    /**
     * Taken when the object is constructed, so getSessionTime measures from initializer creation
     * rather than from joining a world.
     */
    private final Instant sessionStart = Instant.now();

    public static Beacon getInstance() { return instance; }
    public ModuleManager getModuleManager() { return moduleManager; }
    public EventBus getEventBus() { return eventBus; }
    public BeaconCommandRegistry getCommandRegistry() { return commandRegistry; }
    public AddonManager getAddonManager() { return addonManager; }
    public WebUiBridge getWebUiBridge() { return webUiBridge; }

    public Duration getSessionTime() {
        return Duration.between(sessionStart, Instant.now());
    }

    @Override
    public void onInitializeClient() {
        // Assigned before any subsystem is built, so code reached during startup through
        // getInstance sees this object; its getters still return null until their fields are set
        // below.
        instance = this;

        LOGGER.info("[Beacon] Initializing v{} for Minecraft {} (target {}, Java {}, mappings {})",
                VERSION,
                VersionSupport.runtimeMinecraftVersion(),
                VersionSupport.targetMinecraftVersion(),
                VersionSupport.javaVersion(),
                VersionSupport.mappingsMode());

        // Init systems
        eventBus = new EventBus();
        commandRegistry = new BeaconCommandRegistry();
        moduleManager = new ModuleManager();
        // The module manager is initialized before addons load, so the instance passed to load
        // already has a working module manager.
        moduleManager.init();

        // Addons
        addonManager = new AddonManager();
        addonManager.load(this);

        // Hook outgoing chat (BetterChat, ChatEmotes)
        registerOutgoingChatEvents();

        // Load settings
        BeaconConfig.load();

        // WebUI browser bridge
        webUiBridge = new WebUiBridge(this);

        WebUiRenderCompat.initialize();

        // Start the embedded browser runtime used by the WebUI panels.
        McefWebUiRuntime.start();

        // Arm the onboarding wizard if pending; client ticks drive it.
        Onboarding.armIfPending();
        // A new TickEvent is posted once per END_CLIENT_TICK, so the onboarding check runs every
        // client tick even when no wizard is armed.
        this.eventBus.subscribe(
                TickEvent.class,
                tick -> Onboarding.onClientTick(Minecraft.getInstance())
        );
        ClientTickEvents.END_CLIENT_TICK.register(
                client -> this.eventBus.post(new TickEvent()));

        // Background update check
        UpdateChecker.checkAsync();

        // Save on shutdown
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            McefWebUiRuntime.shutdown(); // stop the browser runtime before saving
            BeaconConfig.save();
            // The hook runs on its own "beacon-shutdown" thread at JVM exit, not on the client
            // thread, and addons are shut down only after settings are saved.
            addonManager.shutdown();
        }, "beacon-shutdown"));

        LOGGER.info("[Beacon] Loaded {} modules and {} addons",
                moduleManager.getModules().size(),
                addonManager.addons().size());
    }

    /**
     * Registers the outgoing chat hooks: ALLOW_CHAT blocks messages containing
     * coordinates (BetterChat) or cancelled by a ChatMessageEvent subscriber;
     * MODIFY_CHAT applies the BetterChat and ChatEmotes transforms.
     * Client commands pass through untouched.
     */
    private void registerOutgoingChatEvents() {
        // Returning false drops the message. Client commands are let through first, then the
        // coordinate check runs, and only a message that passes it is posted as a
        // ChatMessageEvent.
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            if (CommandDispatcher.isClientCommand(message)) return true;

            BetterChat bc = moduleManager.getByClass(BetterChat.class);
            if (bc != null && bc.containsCoordinates(message)) {
                if (Minecraft.getInstance().player != null) {
                    MinecraftCompat.sendSystemMessage(
                            Minecraft.getInstance().player,
                            Component.literal(BeaconText.error(
                                    "Coordinates detected. Disable Coordinates Protection to send this message.")));
                }
                // The message is blocked even when there is no player to show the warning to; the
                // warning is just skipped in that case.
                return false;
            }

            ChatMessageEvent chatEvent = new ChatMessageEvent(message);
            eventBus.post(chatEvent);
            // Any ChatMessageEvent subscriber that cancels the event stops the message from being
            // sent.
            return !chatEvent.isCancelled();
        });

        ClientSendMessageEvents.MODIFY_CHAT.register(message -> {
            if (CommandDispatcher.isClientCommand(message)) return message;

            BetterChat bc = moduleManager.getByClass(BetterChat.class);
            // Without a registered BetterChat module the message goes on unchanged to the emote
            // step.
            String result = bc == null ? message : bc.transformOutgoing(message);

            ChatEmotes ce = moduleManager.getByClass(ChatEmotes.class);
            // Emote replacement runs only when the text contains ':'. For example, "hi :smile:"
            // reaches ChatEmotes.replace, while "hello" skips it entirely.
            if (ce != null && ce.enabledForReplace()
                    && result != null && result.contains(":")) {
                result = ChatEmotes.replace(result);
            }
            return result;
        });

        LOGGER.info("[Beacon] Registered outgoing-chat transforms");
    }

}
