/*
 * AddonManager calls onInitialize once at load; onShutdown does nothing unless overridden.
 */
package net.melvilia.addon;

import net.melvilia.Beacon;

/** An addon, named under the "beacon" entrypoint in its fabric.mod.json. */
public interface BeaconAddon {
    void onInitialize(Beacon beacon);

    default void onShutdown() {
    }
}
