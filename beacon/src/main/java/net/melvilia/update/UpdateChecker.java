/*
 * Compares a version fetched from a URL with Beacon.VERSION on a background thread and logs when
 * the fetched one is newer. Nothing is returned or retried, and a failure only logs a warning.
 */
package net.melvilia.update;

import java.io.IOException;
import java.io.InputStream;
import java.lang.module.ModuleDescriptor.Version;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import net.melvilia.Beacon;

/** Reads the latest version, as plain text, from the URL in system property beacon.updateUrl. */
public final class UpdateChecker {
    private UpdateChecker() {
    }

    /** With no URL set, no check is made. */
    public static void checkAsync() {
        String url = System.getProperty("beacon.updateUrl");
        if (url == null || url.isBlank()) return;
        Thread thread = new Thread(() -> check(url), "beacon-update-check");
        // A daemon thread does not keep the JVM running if the download is still in progress at
        // exit.
        thread.setDaemon(true);
        thread.start();
    }

    private static void check(String url) {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            String latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            // Version compares numerically, so "1.10.0" is newer than "1.9.0"; unparsable text
            // throws IllegalArgumentException, which the catch below handles.
            if (Version.parse(latest).compareTo(Version.parse(Beacon.VERSION)) > 0) {
                Beacon.LOGGER.info("[Beacon] Update available: {} (running {})", latest, Beacon.VERSION);
            }
        } catch (IOException | IllegalArgumentException e) {
            Beacon.LOGGER.warn("[Beacon] Update check failed: {}", e.toString());
        }
    }
}
