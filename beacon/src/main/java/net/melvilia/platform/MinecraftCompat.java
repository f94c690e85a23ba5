/*
 * Null-tolerant static helpers that wrap the client calls the mod makes: screen access,
 * chunk-section re-rendering, chat and GUI tick lookups, window focus, and forwarding key and
 * character events to an embedded MCEF browser. Each helper checks its arguments for null first.
 * It then either does nothing or returns a fallback such as null, 0, -1 or false, so callers can
 * use it before the client, level or player exists. keyName turns GLFW key codes into short text
 * labels.
 */
package net.melvilia.platform;

import net.ccbluex.liquidbounce.mcef.cef.MCEFBrowser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class MinecraftCompat {
    /**
     * The private constructor blocks instances, since the class holds only static helpers.
     */
    private MinecraftCompat() {
    }

    public static Screen currentScreen(Minecraft minecraft) {
        return minecraft == null ? null : minecraft.screen;
    }

    public static void setScreen(Minecraft minecraft, Screen screen) {
        if (minecraft != null) {
            minecraft.setScreen(screen);
        }
    }

    /**
     * Marks every chunk section within the effective render distance of the player's chunk as
     * dirty so the level renderer rebuilds it. It does nothing until the renderer, level and
     * player all exist.
     */
    public static void refreshLevelRenderer(Minecraft minecraft) {
        if (minecraft == null || minecraft.levelRenderer == null || minecraft.level == null || minecraft.player == null) {
            return;
        }

        int renderDistance = minecraft.options.getEffectiveRenderDistance();
        int playerX = minecraft.player.chunkPosition().x();
        int playerZ = minecraft.player.chunkPosition().z();
        // The box spans the render distance in chunks on either side of the player on X and Z, and
        // the full world height in sections. For example, player chunk (10, -3) with distance 8
        // covers X 2..18 and Z -11..5.
        minecraft.levelRenderer.setSectionRangeDirty(
            playerX - renderDistance,
            minecraft.level.getMinSectionY(),
            playerZ - renderDistance,
            playerX + renderDistance,
            minecraft.level.getMaxSectionY(),
            playerZ + renderDistance
        );
    }

    public static void sendSystemMessage(LocalPlayer player, Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        }
    }

    public static boolean isWindowFocused(Minecraft minecraft) {
        // A null client or window counts as unfocused rather than throwing.
        return minecraft != null && minecraft.getWindow() != null && minecraft.getWindow().isFocused();
    }

    public static ChatComponent chatComponent(Minecraft minecraft) {
        // Returns null when the client or its GUI is not yet built, so callers must check the
        // result.
        return minecraft != null && minecraft.gui != null ? minecraft.gui.getChat() : null;
    }

    public static int guiTicks(Minecraft minecraft) {
        return minecraft != null && minecraft.gui != null ? minecraft.gui.getGuiTicks() : 0;
    }

    /**
     * Returns -1 as the no-key value for a null event. mcefKeyCode below returns the same GLFW
     * key, so the browser receives unchanged codes.
     */
    public static int keyCode(KeyEvent keyEvent) {
        return keyEvent == null ? -1 : keyEvent.key();
    }

    public static int mcefKeyCode(KeyEvent keyEvent) {
        return keyEvent == null ? -1 : keyEvent.key();
    }

    /**
     * The scan code is widened to long for the browser API, with 0 when there is no event.
     */
    public static long mcefScanCode(KeyEvent keyEvent) {
        return keyEvent == null ? 0L : keyEvent.scancode();
    }

    public static void sendMcefKeyPress(MCEFBrowser browser, KeyEvent keyEvent) {
        if (browser == null || keyEvent == null) return;
        // Press and release pass the same key code, scan code and modifier bits, so the browser
        // sees matching pairs.
        browser.sendKeyPress(mcefKeyCode(keyEvent), mcefScanCode(keyEvent), keyEvent.modifiers());
    }

    public static void sendMcefKeyRelease(MCEFBrowser browser, KeyEvent keyEvent) {
        if (browser == null || keyEvent == null) return;
        browser.sendKeyRelease(mcefKeyCode(keyEvent), mcefScanCode(keyEvent), keyEvent.modifiers());
    }

    public static void sendMcefCharacter(MCEFBrowser browser, CharacterEvent characterEvent) {
        if (browser == null || characterEvent == null) return;
        // The codepoint is narrowed to a single Java char and sent with a modifier value of 0.
        browser.sendKeyTyped((char) characterEvent.codepoint(), 0);
    }

    /**
     * Returns the button index unchanged. The checks below compare against 0, 1 and 2 for primary,
     * secondary and middle.
     */
    public static int legacyMouseButton(int button) {
        return button;
    }

    public static boolean isPrimaryMouseButton(int button) {
        return legacyMouseButton(button) == 0;
    }

    public static boolean isSecondaryMouseButton(int button) {
        return legacyMouseButton(button) == 1;
    }

    public static boolean isMiddleMouseButton(int button) {
        return legacyMouseButton(button) == 2;
    }

    /**
     * Only indices 0 through 2 count as world buttons, so negative or higher side buttons return
     * false.
     */
    public static boolean isWorldMouseButton(int button) {
        int legacyButton = legacyMouseButton(button);
        return legacyButton >= 0 && legacyButton <= 2;
    }

    public static String keyName(int key) {
        switch (key) {
            case GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_E,
                    GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_I, GLFW.GLFW_KEY_J,
                    GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_L, GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_O,
                    GLFW.GLFW_KEY_P, GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_T,
                    GLFW.GLFW_KEY_U, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_Y,
                    GLFW.GLFW_KEY_Z -> {
                // GLFW letter and digit codes equal their ASCII codes, so casting to char gives
                // the label directly. For example, GLFW_KEY_A is 65, which yields "A".
                return Character.toString((char) key);
            }
            case GLFW.GLFW_KEY_0, GLFW.GLFW_KEY_1, GLFW.GLFW_KEY_2, GLFW.GLFW_KEY_3, GLFW.GLFW_KEY_4, GLFW.GLFW_KEY_5,
                    GLFW.GLFW_KEY_6, GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_8, GLFW.GLFW_KEY_9 -> {
                return Character.toString((char) key);
            }
            case GLFW.GLFW_KEY_F1, GLFW.GLFW_KEY_F2, GLFW.GLFW_KEY_F3, GLFW.GLFW_KEY_F4, GLFW.GLFW_KEY_F5,
                    GLFW.GLFW_KEY_F6, GLFW.GLFW_KEY_F7, GLFW.GLFW_KEY_F8, GLFW.GLFW_KEY_F9, GLFW.GLFW_KEY_F10,
                    GLFW.GLFW_KEY_F11, GLFW.GLFW_KEY_F12 -> {
                // F1 to F12 have consecutive codes, so the offset from F1 plus one gives the
                // number. For example, F5 minus F1 is 4, which yields "F5".
                return "F" + (key - GLFW.GLFW_KEY_F1 + 1);
            }
            case GLFW.GLFW_KEY_SPACE -> {
                return "SPACE";
            }
            case GLFW.GLFW_KEY_LEFT_SHIFT -> {
                return "L-SHIFT";
            }
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> {
                return "R-SHIFT";
            }
            case GLFW.GLFW_KEY_LEFT_CONTROL -> {
                return "L-CTRL";
            }
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> {
                return "R-CTRL";
            }
            case GLFW.GLFW_KEY_LEFT_ALT -> {
                return "L-ALT";
            }
            case GLFW.GLFW_KEY_RIGHT_ALT -> {
                return "R-ALT";
            }
            case GLFW.GLFW_KEY_ENTER -> {
                return "ENTER";
            }
            case GLFW.GLFW_KEY_TAB -> {
                return "TAB";
            }
            case GLFW.GLFW_KEY_BACKSPACE -> {
                return "BACKSPACE";
            }
            case GLFW.GLFW_KEY_ESCAPE -> {
                return "ESC";
            }
            case GLFW.GLFW_KEY_LEFT -> {
                return "LEFT";
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                return "RIGHT";
            }
            case GLFW.GLFW_KEY_UP -> {
                return "UP";
            }
            case GLFW.GLFW_KEY_DOWN -> {
                return "DOWN";
            }
            case GLFW.GLFW_KEY_HOME -> {
                return "HOME";
            }
            case GLFW.GLFW_KEY_END -> {
                return "END";
            }
            case GLFW.GLFW_KEY_PAGE_UP -> {
                return "PAGE UP";
            }
            case GLFW.GLFW_KEY_PAGE_DOWN -> {
                return "PAGE DOWN";
            }
            case GLFW.GLFW_KEY_INSERT -> {
                return "INSERT";
            }
            case GLFW.GLFW_KEY_DELETE -> {
                return "DELETE";
            }
            // Any other code, including the -1 no-key value, falls back to the raw number; -1
            // gives "Key -1".
            default -> {
                return "Key " + key;
            }
        }
    }
}
