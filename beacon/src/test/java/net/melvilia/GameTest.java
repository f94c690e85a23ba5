/*
 * Checks modules and MinecraftCompat against the test client. Each test starts from a reset
 * TestClient and empty fireworks state. It drives chat through say, turns modules on with enable
 * and changes settings with set. It then reads the results from chat lines, from the sounds,
 * particles and fireworks a Level records, and from the objects passed in.
 */
package net.melvilia;

import static net.melvilia.TestClient.CLIENT;
import static net.melvilia.TestClient.enable;
import static net.melvilia.TestClient.line;
import static net.melvilia.TestClient.last;
import static net.melvilia.TestClient.say;
import static net.melvilia.TestClient.set;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.textures.GpuTexture;

import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.melvilia.modules.misc.TabListPlus;
import net.melvilia.modules.render.FireworksFx;
import net.melvilia.modules.render.Fullbright;
import net.melvilia.modules.world.ItemSearch;
import net.melvilia.platform.MinecraftCompat;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.Lightmap;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.component.FireworkExplosion.Shape;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

class GameTest {
    @BeforeEach
    void reset() {
        TestClient.reset();
        FireworksFx.clear();
    }

    @Test
    void fullbrightFillsTheLightmapInsteadOfVanilla() throws ReflectiveOperationException {
        Lightmap lightmap = new Lightmap();
        // Reflection reads the lightmap's private texture so the test can inspect the colour that
        // render leaves in it.
        Field field = Lightmap.class.getDeclaredField("texture");
        field.setAccessible(true);
        GpuTexture texture = (GpuTexture) field.get(lightmap);
        lightmap.render(new LightmapRenderState());
        // Without Fullbright the texture holds 0xFF808080; with it the texture holds -1, which is
        // 0xFFFFFFFF, every channel full.
        assertEquals(0xFF808080, texture.color);
        enable(Fullbright.class);
        lightmap.render(new LightmapRenderState());
        assertEquals(-1, texture.color);
        set(Fullbright.class, "Gamma", false);
        lightmap.render(new LightmapRenderState());
        assertEquals(0xFF808080, texture.color);
    }

    @Test
    void tabListNamesSortsAndLayouts() {
        TabListPlus tab = Beacon.getInstance().getModuleManager().getByClass(TabListPlus.class);
        // self is in creative mode with ping 80 and no display name; alex has no game mode, ping
        // 20 and the display name "Alex".
        PlayerInfo self = new PlayerInfo(CLIENT.player.getGameProfile(), GameType.CREATIVE, 80, null);
        PlayerInfo alex = new PlayerInfo(new GameProfile(UUID.randomUUID(), "alex"), null, 20, Component.literal("Alex"));
        set(TabListPlus.class, "Show Gamemode", true);
        MutableComponent name = (MutableComponent) tab.playerName(self);
        // The profile name gets a game-mode tag, "[C]" for creative, and the component's colour is
        // checked as well.
        assertEquals("Player [C]", name.getString());
        assertEquals(0xFA821E, name.getColor());
        // A null game mode is tagged "[?]", and the display name is used instead of the profile
        // name.
        assertEquals("Alex [?]", tab.playerName(alex).getString());

        List<PlayerInfo> list = List.of(self, alex);
        // The default sort returns the very same list, and the layout follows the sort mode: PING
        // by default, ALPHA for alphabetical.
        assertSame(list, tab.sort(list));
        assertEquals(TabListPlus.Layout.PING, tab.getLayout());
        set(TabListPlus.class, "Sort Mode", TabListPlus.SortMode.ALPHABETICAL);
        assertEquals(List.of(alex, self), tab.sort(list));
        assertEquals(TabListPlus.Layout.ALPHA, tab.getLayout());
        set(TabListPlus.class, "Sort Mode", TabListPlus.SortMode.LATENCY);
        // Sorting by latency puts alex (20) before self (80), whatever the input order.
        assertEquals(List.of(alex, self), tab.sort(List.of(self, alex)));

        // Ping and count report off while the module is disabled and on once it is enabled, with
        // no setting changed.
        assertFalse(tab.pingEnabled() || tab.countEnabled());
        enable(TabListPlus.class);
        assertTrue(tab.pingEnabled() && tab.countEnabled());
    }

    @Test
    void itemSearchFromTheConsole() {
        // A bare module name takes CommandDispatcher's toggle path, so this switches ItemSearch
        // on; the usage hint is expected one line up from the newest.
        say("@ItemSearch");
        assertEquals("[Beacon] Search with @ItemSearch <item> (or @search <item>).", line(1));
        // 12 + 5 oak logs make 17 in one stack in slot #0, and 640 dirt makes 10 stacks of 64.
        say("/give oak_log 12");
        say("/give oak_log 5");
        say("/give dirt 640");
        // The dispatcher splits this into "ItemSearch", "oak" and "log", yet the reply names "oak
        // log", so the query is the subcommand and args together.
        say("@ItemSearch oak log");
        assertEquals("[Beacon] Found 17x oak log (1 stack)", line(1));
        assertEquals("[Beacon] Slots: #0×17", last());
        // "search" names no module, so the dispatcher hands the line to every enabled module; it
        // reaches ItemSearch only because ItemSearch was switched on above.
        say("@search dirt");
        assertEquals("[Beacon] Found 640x dirt (10 stacks)", line(1));
        set(ItemSearch.class, "Scope", ItemSearch.Scope.HOTBAR);
        say("@search dirt");
        // With the HOTBAR scope only hotbar slots count: 512 is 8 stacks of 64, the hotbar slots
        // left after the oak log in slot #0.
        assertEquals("[Beacon] Found 512x dirt (8 stacks)", line(1));
        say("@ItemSearch diamond");
        assertEquals("[Beacon] No diamond in your hotbar.", last());
        // An empty query after "@search " gets the usage hint instead of a search.
        say("@search ");
        assertEquals("[Beacon] Nothing to search for - try @ItemSearch oak log.", last());
        // "clear" is taken as a command here, not as an item name.
        say("@ItemSearch clear");
        assertEquals("[Beacon] Search cleared.", last());
    }

    @Test
    void fireworksBurstWithTheirSounds() {
        Level level = new Level();
        // Each launch records into the Level it is given, so ticking level never affects other.
        FireworksFx.launch(level, 0, 64, 0, new FireworksFx.Burst(Shape.CREEPER, FireworksFx.GOLD, null, false, true), 0, true);
        Level other = new Level();
        FireworksFx.launch(other, 0, 64, 0, new FireworksFx.Burst(Shape.STAR, FireworksFx.WARM, null, false, false), 6, true);
        // The creeper burst is absent for five ticks and present on the sixth. By then level holds
        // the launch, large blast and twinkle sounds, in that order.
        for (int i = 0; i < 5; i++) FireworksFx.tick(level);
        assertTrue(level.fireworks.isEmpty());
        FireworksFx.tick(level);
        assertEquals(Shape.CREEPER, level.fireworks.get(0).shape());
        assertEquals(List.of(SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundEvents.FIREWORK_ROCKET_LARGE_BLAST,
                SoundEvents.FIREWORK_ROCKET_TWINKLE), level.sounds);
        // The star rocket still has no burst after ten ticks of other.
        for (int i = 0; i < 10; i++) FireworksFx.tick(other);
        assertTrue(other.fireworks.isEmpty());

        Level busy = new Level();
        // Of 97 launches only the last passes true as its final argument. After six ticks busy
        // holds 96 bursts, plus one launch sound and one blast sound rather than one per rocket.
        for (int i = 0; i < 97; i++) {
            FireworksFx.launch(busy, 0, 64, 0, new FireworksFx.Burst(Shape.SMALL_BALL, FireworksFx.COOL, null, false, false), 6, i == 96);
        }
        for (int i = 0; i < 6; i++) FireworksFx.tick(busy);
        assertEquals(96, busy.fireworks.size());
        assertEquals(List.of(SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundEvents.FIREWORK_ROCKET_BLAST), busy.sounds);
    }

    @Test
    void confettiCountsAndPalettes() {
        // Each pair is the count asked for and the dust particles expected: 0 gives 24 and 1000
        // gives 600, so neither extreme is used as given.
        for (int[] asked : new int[][] { { 0, 24 }, { 1000, 600 } }) {
            Level level = new Level();
            FireworksFx.confetti(level, 0, 64, 0, asked[0], FireworksFx.palette(FireworksFx.Palette.PASTEL));
            assertEquals(asked[1], level.particles.stream().filter(p -> p instanceof DustParticleOptions).count());
        }
        int[] rainbow = FireworksFx.palette(FireworksFx.Palette.RAINBOW);
        // The rainbow palette has 15 colours and ends with PASTEL[4].
        assertEquals(15, rainbow.length);
        assertEquals(FireworksFx.PASTEL[4], rainbow[14]);
        // palette returns the GOLD array itself, not a copy, so changing the result would change
        // FireworksFx.GOLD.
        assertSame(FireworksFx.GOLD, FireworksFx.palette(FireworksFx.Palette.GOLD));
    }

    @Test
    void minecraftCompatReachesTheClient() {
        Screen screen = new Screen();
        // The screen set through the client is the same object read back.
        MinecraftCompat.setScreen(CLIENT, screen);
        assertSame(screen, MinecraftCompat.currentScreen(CLIENT));

        // An x of 163 puts the player in chunk 10 (163 / 16, rounded down). With render distance 8
        // the expected array spans x chunks 2 to 18 in the first and fourth places and z chunks -8
        // to 8 in the third and sixth. The values -4 and 19 fill the second and fifth places.
        CLIENT.player.x = 10 * 16 + 3;
        CLIENT.options.renderDistance = 8;
        MinecraftCompat.refreshLevelRenderer(CLIENT);
        assertArrayEquals(new int[] { 2, -4, -8, 18, 19, 8 }, CLIENT.levelRenderer.dirtyRange);
        Level level = CLIENT.level;
        CLIENT.level = null;
        CLIENT.levelRenderer.dirtyRange = null;
        // With no level, refreshLevelRenderer marks nothing, so dirtyRange stays null. The level
        // is put back before the assertion, so a failure does not leave CLIENT without one.
        MinecraftCompat.refreshLevelRenderer(CLIENT);
        CLIENT.level = level;
        assertNull(CLIENT.levelRenderer.dirtyRange);

        MinecraftCompat.sendSystemMessage(CLIENT.player, Component.literal("system line"));
        assertEquals("system line", last());
        assertTrue(MinecraftCompat.isWindowFocused(CLIENT));
        assertSame(CLIENT.gui.getChat(), MinecraftCompat.chatComponent(CLIENT));
        int ticks = MinecraftCompat.guiTicks(CLIENT);
        // One client tick advances guiTicks by exactly one.
        CLIENT.tick();
        assertEquals(ticks + 1, MinecraftCompat.guiTicks(CLIENT));

        // Enter with scancode 28 and modifiers 2; keyCode returns the key, or -1 for a null event.
        KeyEvent key = new KeyEvent(GLFW.GLFW_KEY_ENTER, 28, 2);
        assertEquals(GLFW.GLFW_KEY_ENTER, MinecraftCompat.keyCode(key));
        assertEquals(-1, MinecraftCompat.keyCode(null));
        MCEFBrowser browser = new MCEFBrowser();
        MinecraftCompat.sendMcefKeyPress(browser, key);
        MinecraftCompat.sendMcefKeyRelease(browser, key);
        MinecraftCompat.sendMcefCharacter(browser, new CharacterEvent('é', 1));
        // A null key press sends nothing, so the browser records only three events. Enter appears
        // as 257, and the character event's 1 is recorded as 0.
        MinecraftCompat.sendMcefKeyPress(browser, null);
        assertEquals(List.of("press 257 28 2", "release 257 28 2", "typed é 0"), browser.keyEvents);

        assertTrue(MinecraftCompat.isPrimaryMouseButton(0) && MinecraftCompat.isSecondaryMouseButton(1)
                && MinecraftCompat.isMiddleMouseButton(2) && MinecraftCompat.isWorldMouseButton(2));
        // Button 2 counts as a world button; 3 and -1 do not.
        assertFalse(MinecraftCompat.isWorldMouseButton(3) || MinecraftCompat.isWorldMouseButton(-1));
        // Known keys get readable names, and the unknown code 999 falls back to "Key 999".
        assertEquals(List.of("Q", "7", "F5", "SPACE", "L-SHIFT", "PAGE DOWN", "Key 999"), IntStream.of(GLFW.GLFW_KEY_Q,
                GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_F5, GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_PAGE_DOWN, 999)
                .mapToObj(MinecraftCompat::keyName).toList());
    }
}
