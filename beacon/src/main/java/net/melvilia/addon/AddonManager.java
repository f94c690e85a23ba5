/*
 * Finds every mod's "beacon" entrypoints through Fabric Loader, calls onInitialize on each with
 * the Beacon and keeps them in load order; shutdown calls onShutdown on them in that same order.
 */
package net.melvilia.addon;

import java.util.ArrayList;
import java.util.List;

import net.melvilia.Beacon;
import net.fabricmc.loader.api.FabricLoader;

/** Loads the "beacon" entrypoints of every mod and initialises them with the Beacon. */
public class AddonManager {
    private final List<BeaconAddon> addons = new ArrayList<>();

    public void load(Beacon beacon) {
        for (BeaconAddon addon : FabricLoader.getInstance().getEntrypoints("beacon", BeaconAddon.class)) {
            // An addon joins the list only after its onInitialize returns.
            addon.onInitialize(beacon);
            addons.add(addon);
        }
    }

    public List<BeaconAddon> addons() { return addons; }

    public void shutdown() {
        addons.forEach(BeaconAddon::onShutdown);
    }
}
