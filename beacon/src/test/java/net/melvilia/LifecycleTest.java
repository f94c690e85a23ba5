/*
 * Runs the client from start to exit and checks each stage. Settings written at exit must be read
 * at the next start, which is tested across two separate processes. Ticks must post tick events
 * and play the onboarding once. The update check runs against a local HTTP server, and addons and
 * the web UI must be set up at start. Most tests share the one client TestClient starts per JVM,
 * while the settings test launches fresh console clients in a temporary directory.
 */
package net.melvilia;

import static net.melvilia.TestClient.CLIENT;
import static net.melvilia.TestClient.history;
import static net.melvilia.TestClient.last;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;
import com.sun.net.httpserver.HttpServer;

import net.ccbluex.liquidbounce.mcef.MCEF;
import net.melvilia.config.BeaconConfig;
import net.melvilia.event.TickEvent;
import net.melvilia.onboarding.Onboarding;
import net.melvilia.platform.WebUiRenderCompat;
import net.melvilia.update.UpdateChecker;
import net.melvilia.webui.McefWebUiRuntime;

class LifecycleTest {
    /**
     * Needed because the client and its modules are shared by every test in this JVM; without it
     * an enabled module or a changed setting would carry into the next test.
     */
    @BeforeEach
    void reset() {
        TestClient.reset();
    }

    /** The console client in a process of its own, working in dir, given input as typed lines. */
    private static String run(Path dir, String input) throws Exception {
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow()));
        // Passes on every -javaagent argument so the child is woven by the same agent as this JVM;
        // without it the child would run unwoven classes.
        ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("-javaagent")).forEach(command::add);
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        // The child works in dir, so its relative config/beacon.json lands there; stderr is merged
        // into stdout so one read gets both and a failure shows everything.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }

    @Test
    void settingsAreSavedAtExitAndLoadedAtStart() throws Exception {
        Path dir = Files.createTempDirectory("beacon");
        // Fresh directory, so this run starts without a config; it enables BetterChat, and at exit
        // the file is saved and TestAddon prints its shutdown line.
        String first = run(dir, "@BetterChat\n");
        assertTrue(first.contains("Loaded 7 modules and 1 addons"), first);
        assertTrue(first.contains("[Chat] [Beacon] Welcome to Beacon!"), first);
        assertTrue(first.contains("BetterChat enabled.") && first.contains("TestAddon shut down"), first);
        // Hand-edits the saved file between runs, MAIN to HOTBAR and Anti Spam Depth 20 to 500, so
        // the second run shows what it loads.
        Path file = dir.resolve("config/beacon.json");
        Files.writeString(file, Files.readString(file).replace("\"MAIN\"", "\"HOTBAR\"")
                .replace("\"Anti Spam Depth\": 20", "\"Anti Spam Depth\": 500"));

        String second = run(dir, "meet at 100 64 -200\n/give dirt 640\n@ItemSearch\n@search dirt\n");
        assertTrue(second.contains("Coordinates detected."), second);
        // 576 is 9 stacks of 64, fewer than the 640 given: only nine slots' worth is counted,
        // matching the nine-slot hotbar the edit chose.
        assertTrue(second.contains("Found 576x dirt (9 stacks)"), second);
        String saved = Files.readString(file);
        // HOTBAR survives loading and resaving, while the hand-written 500 comes back as 100, so a
        // depth above 100 is not kept.
        assertTrue(saved.contains("\"HOTBAR\"") && saved.contains("\"Anti Spam Depth\": 100"), saved);
    }

    @Test
    void ticksPostTickEventsAndDriveOnboarding() throws Exception {
        AtomicInteger ticks = new AtomicInteger();
        Beacon.getInstance().getEventBus().subscribe(TickEvent.class, tick -> ticks.incrementAndGet());
        BeaconConfig.setOnboardingDone(false);
        Onboarding.armIfPending();
        // Expects one TickEvent per client tick, 121 in all; by the last tick the onboarding
        // should have shown its closing line and saved the config.
        for (int i = 0; i < 121; i++) CLIENT.tick();
        assertEquals(121, ticks.get());
        // history() is newest first, so index 2 is the welcome with exactly two newer lines after
        // it.
        assertTrue(history().get(2).content().getString().contains("Welcome to Beacon!"));
        assertEquals("[Beacon] Your settings are saved in config/beacon.json. Have fun!", last());
        assertTrue(Files.readString(Path.of("config", "beacon.json")).contains("\"onboardingDone\": true"));

        CLIENT.gui.getChat().rescaleChat();
        int lines = history().size();
        // With onboardingDone now true, arming again must do nothing: one more tick leaves the
        // line count unchanged.
        Onboarding.armIfPending();
        CLIENT.tick();
        assertEquals(lines, history().size());
    }

    @Test
    void updateCheckLogsOnlyANewerVersion() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String[] latest = new String[1];
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/version", exchange -> {
            requests.incrementAndGet();
            byte[] body = latest[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            System.clearProperty("beacon.updateUrl");
            // No URL property is set for this call, so of the four calls only the three in the
            // loop may reach this server, as the request count checks.
            UpdateChecker.checkAsync();
            System.setProperty("beacon.updateUrl", "http://localhost:" + server.getAddress().getPort() + "/version");
            for (String version : List.of("1.0.0", "0.9.5", "1.10.0")) {
                latest[0] = version;
                UpdateChecker.checkAsync();
                // Joins each check's thread, found by name, before the next version is set; a
                // thread that has already ended is no longer listed.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().equals("beacon-update-check")) thread.join();
                }
            }
        } finally {
            System.setErr(err);
            System.clearProperty("beacon.updateUrl");
            server.stop(0);
        }
        assertEquals(3, requests.get());
        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts matches
        // exactly: one notice gives two parts, and 2 - 1 = 1.
        assertEquals(1, log.toString().split("Update available", -1).length - 1, log.toString());
        assertTrue(log.toString().contains("Update available: 1.10.0 (running 1.0.0)"), log.toString());
    }

    @Test
    void startInitialisesAddonsAndWebUi() {
        Beacon beacon = Beacon.getInstance();
        // TestAddon keeps the Beacon passed to onInitialize, so this shows that start-up called
        // the addon with this very instance.
        assertSame(beacon, TestAddon.initializedWith);
        assertEquals(1, beacon.getAddonManager().addons().size());
        assertSame(beacon, beacon.getWebUiBridge().getBeacon());
        assertSame(RenderSystem.getDevice(), WebUiRenderCompat.device());
        assertTrue(MCEF.INSTANCE.isInitialized());
        McefWebUiRuntime.shutdown();
        assertFalse(MCEF.INSTANCE.isInitialized());
    }
}
