/*
 * Registers four mushroom log blocks, one for each pairing of oak or birch log with one of two
 * mushroom items. It also turns a horizontal log of either kind into the matching block when a
 * player right-clicks it with one of those items. The plant handler runs a chain of early returns,
 * picks a block from the registry entries by log and item, and keeps the log's axis. On the server
 * it places the block, takes one item and plays a sound, and on both sides it cancels the click.
 */
package de.obnevio.mushroomlogs;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(MushroomLogs.ID)
public final class MushroomLogs {
    public static final String ID = "mushroom_logs";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    /**
     * Each entry passes the source log and mushroom item to MushroomLogBlock. The lambdas run only
     * when the registry fires.
     */
    public static final RegistryObject<Block> OAK_RED = BLOCKS.register("oak_red", () -> new MushroomLogBlock(Blocks.f_49999_, Items.f_41953_));
    public static final RegistryObject<Block> OAK_BROWN = BLOCKS.register("oak_brown", () -> new MushroomLogBlock(Blocks.f_49999_, Items.f_41952_));
    public static final RegistryObject<Block> BIRCH_RED = BLOCKS.register("birch_red", () -> new MushroomLogBlock(Blocks.f_50001_, Items.f_41953_));
    public static final RegistryObject<Block> BIRCH_BROWN = BLOCKS.register("birch_brown", () -> new MushroomLogBlock(Blocks.f_50001_, Items.f_41952_));

    public MushroomLogs() {
        // Without this call on the mod bus, none of the four blocks would exist.
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Registering the class, rather than an instance, binds the static plant handler.
        MinecraftForge.EVENT_BUS.register(MushroomLogs.class);
    }

    // Turns a horizontal oak or birch log into a mushroom log when a mushroom is used on it
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void plant(PlayerInteractEvent.RightClickBlock event) {
        // At LOWEST priority, this runs after other handlers and honours a deny set by any of
        // them.
        if (event.getUseBlock() == Event.Result.DENY || event.getUseItem() == Event.Result.DENY) {
            return;
        }

        final Level level = event.getLevel();
        final BlockPos pos = event.getPos();
        final BlockState state = level.m_8055_(pos);
        ItemStack held = event.getItemStack();

        // A face is needed for the m_36204_ check below.
        if (event.getEntity().m_5833_() || event.getFace() == null) {
            return;
        }

        if (!level.m_7966_(event.getEntity(), pos) || !event.getEntity().m_36204_(pos, event.getFace(), held)) {
            return;
        }

        if (!state.m_60713_(Blocks.f_49999_) && !state.m_60713_(Blocks.f_50001_)) {
            return;
        }

        // Only allow horizontal logs
        if (state.m_61143_(RotatedPillarBlock.f_55923_) == Direction.Axis.Y) {
            return;
        }

        // After this check the item is one of exactly two, so the next line's else branches pick
        // the other mushroom.
        if (!held.m_150930_(Items.f_41953_) && !held.m_150930_(Items.f_41952_)) {
            return;
        }

        // Example: a birch log clicked with Items.f_41952_ fails both the oak and f_41953_ tests,
        // giving BIRCH_BROWN.
        final Supplier<Block> block = state.m_60713_(Blocks.f_49999_) ? (held.m_150930_(Items.f_41953_) ? OAK_RED : OAK_BROWN) : (held.m_150930_(Items.f_41953_) ? BIRCH_RED : BIRCH_BROWN);

        if (!level.f_46443_) {
            // Copying the old axis keeps the log's X or Z orientation, because the new block
            // defaults to Z.
            if (!level.m_7731_(pos, block.get().m_49966_().m_61124_(RotatedPillarBlock.f_55923_, state.m_61143_(RotatedPillarBlock.f_55923_)), 3)) {
                // On failure the item is kept and the event is not cancelled, so normal handling
                // continues.
                return;
            }

            // One item is used unless the f_35937_ flag from m_150110_ is set.
            if (!event.getEntity().m_150110_().f_35937_) {
                held.m_41774_(1);
            }

            level.m_5594_((Player) null, pos, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.8F, 0.8F);
        }

        // Cancelled on the client as well, where the block is left for the server to change, so no
        // other handling of this click runs on either side.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
    }
}
