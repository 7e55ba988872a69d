/*
 * Runs one background query against a JSON endpoint and, when it lists a newer suitable file,
 * publishes that file's id and display name. start() spawns a daemon thread at most once. That
 * thread fetches, size-checks and parses the response, checks its id field, then lets
 * UpdateVersions.candidate choose the file. The result lands in the volatile available field,
 * which the render thread polls and page() turns into the address the update button opens.
 */
package dev.steve97.gears.menu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

final class PackUpdateCheck {
    static final String INSTALLED = "0.1.0-beta.6";
    private static final AtomicBoolean STARTED = new AtomicBoolean();
    /**
     * Volatile so that the render thread sees the record written by the worker; it stays null
     * until a newer file is found.
     */
    static volatile Available available;

    record Available(long id, String name) {
    }

    static void start(String url) {
        // Only the first caller starts the worker; later calls return at once.
        if (!STARTED.compareAndSet(false, true)) {
            return;
        }
        Thread worker = new Thread(() -> {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) URI.create(url).toURL()
                    .openConnection();
                c.setRequestProperty("User-Agent",
                    "GearsBeyondTheHorizon/" + INSTALLED);
                c.setConnectTimeout(6000);
                c.setReadTimeout(6000);
                // Redirects are not followed, so a redirect status fails the 200 check and the
                // check ends quietly.
                c.setInstanceFollowRedirects(false);
                if (c.getResponseCode() != 200) {
                    return;
                }
                final byte[] bytes;
                try (InputStream input = c.getInputStream()) {
                    // Reads one byte past the limit so that an oversized body can be told apart
                    // from one of exactly 1,000,000 bytes.
                    bytes = input.readNBytes(1_000_001);
                }
                if (bytes.length > 1_000_000) {
                    return;
                }
                JsonObject json = JsonParser.parseString(
                    new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                // Responses whose id differs from the expected project are ignored.
                if (json.get("id").getAsLong() != 1739076L) {
                    return;
                }
                JsonObject f = UpdateVersions.candidate(
                    json.getAsJsonArray("files"), INSTALLED);
                if (f != null) {
                    available = new Available(f.get("id").getAsLong(),
                        f.get("display").getAsString());
                }
            } catch (Exception ignored) {
            } finally {
                if (c != null) {
                    c.disconnect();
                }
            }
        }, "Gears-public-update-check");
        // A daemon thread does not keep the game from exiting while a slow request is pending.
        worker.setDaemon(true);
        worker.start();
    }

    static URI page() {
        Available a = available;
        // Without a result this falls back to the general files listing.
        return URI.create("https://www.curseforge.com/minecraft/modpacks/"
            + "gears-beyond-the-horizon"
            + (a == null ? "/files" : "/files/" + a.id()));
    }
}
