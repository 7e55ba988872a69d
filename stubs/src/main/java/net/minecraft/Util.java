// Stand-in for Minecraft's Util: the platform, which opens links.
package net.minecraft;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    private static final OS PLATFORM = new OS();

    public static OS m_137581_() {
        return PLATFORM;
    }

    public static class OS {
        private final List<URI> opened = new ArrayList<>();

        /** Opens the link in the browser; the stand-in only notes it. */
        public void m_137648_(URI uri) {
            opened.add(uri);
        }

        /** Stand-in only: the links opened so far. */
        public List<URI> opened() {
            return opened;
        }
    }
}
