/*
 * Defines a single-stack item that, when used, opens the handbook screen on the client and hands
 * back the held stack unchanged.
 */
package de.obnevio.obsidianfragments;

import de.obnevio.obsidianfragments.client.ObsidianHandbookClient;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The handbook: using it opens ObsidianHandbookScreen on the client. */
public final class ObsidianHandbookItem extends Item {
    public ObsidianHandbookItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // DistExecutor runs the lambda only on the client dist, so a dedicated server never loads
        // the client class.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ObsidianHandbookClient.open());
        }
        // Returns the stack from the used hand; the flag passed is true on the client level and
        // false on the server.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
