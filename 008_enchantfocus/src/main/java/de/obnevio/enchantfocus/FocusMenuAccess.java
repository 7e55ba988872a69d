package de.obnevio.enchantfocus;

/**
 * Implemented on the enchantment menu so the screen can read the synced focus.
 */
public interface FocusMenuAccess {

    /** Button ids BUTTON_BASE + 1..3 select focus ids 1..3. */
    int BUTTON_BASE = 110;

    /** Server-synced focus id of the opened table (0..3). */
    int enchantfocus$getMode();
}
