/*
 * Parses version strings into comparable integer arrays and picks the newest suitable file from a
 * JSON list. candidate() filters the entries and keeps a running best by calling newer(), which
 * compares parse() results field by field.
 */
package dev.steve97.gears.menu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UpdateVersions {
    private static final Pattern VERSION = Pattern.compile(
        "(?i)(\\d+)\\.(\\d+)\\.(\\d+)(?:[ ._-]*(alpha|beta)[ ._-]*(\\d+))?");

    // major, minor, patch, channel (2 release, 1 beta, 0 alpha), channel number
    static int[] parse(String value) {
        // find() takes the first match anywhere, so a name such as Pack 0.1.0-beta.6 parses to [0,
        // 1, 0, 1, 6].
        Matcher m = VERSION.matcher(value);
        if (!m.find()) {
            return null;
        }
        try {
            // Without a suffix the channel is 2, so 1.2.3 gives [1, 2, 3, 2, 0] and ranks above
            // any beta or alpha of 1.2.3.
            return new int[] {
                Integer.parseInt(m.group(1)),
                Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)),
                m.group(4) == null ? 2
                    : m.group(4).equalsIgnoreCase("beta") ? 1 : 0,
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5))
            };
        } catch (NumberFormatException ex) {
            // Reached when a digit group overflows int.
            return null;
        }
    }

    static boolean newer(String a, String b) {
        int[] x = parse(a);
        int[] y = parse(b);
        if (x == null || y == null) {
            return false;
        }
        // The first differing field decides, so 0.2.0 beats 0.1.9 and beta 7 beats beta 6.
        for (int i = 0; i < x.length; i++) {
            if (x[i] != y[i]) {
                return x[i] > y[i];
            }
        }
        // Equal versions are not newer, so reinstalling the current version never counts as an
        // update.
        return false;
    }

    static JsonObject candidate(JsonArray files, String installed) {
        JsonObject best = null;
        // Starts at the installed version and rises with each accepted file, so the result is the
        // highest version; on a tie the earlier entry is kept.
        String version = installed;
        for (JsonElement e : files) {
            try {
                JsonObject f = e.getAsJsonObject();
                String type = f.get("type").getAsString();
                // Only beta and release files are considered, and only those whose versions list
                // includes both 1.20.1 and Forge.
                if (!type.equals("beta") && !type.equals("release")) {
                    continue;
                }
                boolean game = false;
                boolean forge = false;
                for (JsonElement v : f.getAsJsonArray("versions")) {
                    game |= v.getAsString().equals("1.20.1");
                    forge |= v.getAsString().equalsIgnoreCase("Forge");
                }
                String name = f.get("name").getAsString();
                if (game && forge && f.get("id").getAsLong() > 0L
                    && newer(name, version)) {
                    best = f;
                    version = name;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return best;
    }
}
