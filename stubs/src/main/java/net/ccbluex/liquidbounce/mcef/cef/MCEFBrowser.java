package net.ccbluex.liquidbounce.mcef.cef;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an MCEF browser: keeps the key events it was sent. */
public class MCEFBrowser {
    /**
     * Not part of MCEF: the send methods only append text here, such as "press 65 0 0", and reach
     * no browser.
     */
    public final List<String> keyEvents = new ArrayList<>();

    public void sendKeyPress(int keyCode, long scanCode, int modifiers) {
        keyEvents.add("press " + keyCode + " " + scanCode + " " + modifiers);
    }

    public void sendKeyRelease(int keyCode, long scanCode, int modifiers) {
        keyEvents.add("release " + keyCode + " " + scanCode + " " + modifiers);
    }

    public void sendKeyTyped(char c, int modifiers) {
        keyEvents.add("typed " + c + " " + modifiers);
    }
}
