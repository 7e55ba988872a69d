/*
 * Records which catalog recipes a player has learned as boolean flags, keyed by recipe key, inside
 * one compound in the player's persistent data.
 */
package de.obnevio.brewingnotes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class Discoveries {
    public static final String KEY = "brewing_notes";
    public static final String BREWED = KEY + "_brewed";

    public static boolean knows(Player player, BrewCatalog.Recipe recipe) {
        return player.getPersistentData().m_128469_(KEY).m_128471_(recipe.key());
    }

    public static void learn(Player player, ItemStack stack) {
        // Only stacks whose tag has BREWED set to true count, and nothing is written while the
        // level's f_46443_ flag is set.
        if (player.m_9236_().f_46443_ || !stack.m_41782_() || !stack.m_41783_().m_128471_(BREWED)) {
            return;
        }

        BrewCatalog.Recipe recipe = BrewCatalog.byKey(BrewCatalog.key(stack));
        if (recipe == null) {
            return;
        }

        CompoundTag data = player.getPersistentData().m_128469_(KEY);
        data.m_128379_(recipe.key(), true);
        player.getPersistentData().m_128365_(KEY, data);
    }
}
