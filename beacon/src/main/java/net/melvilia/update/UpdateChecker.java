package net.melvilia.update;

import java.io.IOException;
import java.io.InputStream;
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
        thread.setDaemon(true);
        thread.start();
    }

    private static void check(String url) {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            String latest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (isNewer(latest, Beacon.VERSION)) {
                Beacon.LOGGER.info("[Beacon] Update available: {} (running {})", latest, Beacon.VERSION);
            }
        } catch (IOException | IllegalArgumentException e) {
            Beacon.LOGGER.warn("[Beacon] Update check failed: {}", e.toString());
        }
    }

    /** Compares dotted version numbers part by part; a missing part counts as 0. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = number(a, i) - number(b, i);
            if (diff != 0) return diff > 0;
        }
        return false;
    }

    /** The leading digits of part i, or 0. */
    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceFirst("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
