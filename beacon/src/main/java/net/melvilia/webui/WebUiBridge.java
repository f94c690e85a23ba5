/*
 * Gives WebUI pages the Beacon passed in at construction; the reference is final.
 */
package net.melvilia.webui;

import net.melvilia.Beacon;

/** Holds the Beacon for the WebUI pages. */
public class WebUiBridge {
    private final Beacon beacon;

    public WebUiBridge(Beacon beacon) {
        this.beacon = beacon;
    }

    public Beacon getBeacon() { return beacon; }
}
