/*
 * Keeps the Beacon passed at start-up for LifecycleTest to compare, and prints a shutdown line
 * that the settings test looks for.
 */
package net.melvilia;

import net.melvilia.addon.BeaconAddon;

/** An addon as another mod would write one. */
public class TestAddon implements BeaconAddon {
    static Beacon initializedWith;

    @Override
    public void onInitialize(Beacon beacon) {
        initializedWith = beacon;
    }

    @Override
    public void onShutdown() {
        System.out.println("TestAddon shut down");
    }
}
