/*
 * Lets a brewing menu report its page, selection, known recipes and queue state, and maps a list
 * position to a catalog id.
 */
package de.obnevio.brewingnotes;

public interface BrewMenuAccess {
    int brewingnotes$page();

    int brewingnotes$selection();

    boolean brewingnotes$known(int id);

    int brewingnotes$active();

    int brewingnotes$step();

    // Known recipes are listed first, then unknown ones
    default int brewingnotes$entry(int position) {
        // Two passes over the catalog; with four recipes and only id 2 known, positions 0 to 3
        // give 2, 0, 1, 3, and position 4 gives -1.
        int current = 0;

        for (boolean wanted : new boolean[]{true, false}) {
            for (int id = 0; id < BrewCatalog.all().size(); id++) {
                if (brewingnotes$known(id) != wanted) {
                    continue;
                }
                if (current++ == position) {
                    return id;
                }
            }
        }
        return -1;
    }
}
