// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.network.NetworkHooks;

public class ServerPlayer extends Player {
    public final net.minecraft.server.MinecraftServer f_8924_;
    private final net.minecraft.server.PlayerAdvancements advancements = new net.minecraft.server.PlayerAdvancements();

    public ServerPlayer(ServerLevel level) {
        super(level);
        f_8924_ = level.m_7654_();
    }

    public net.minecraft.server.PlayerAdvancements m_8960_() {
        return advancements;
    }

    @Override
    public java.util.OptionalInt m_5893_(MenuProvider provider) {
        openMenu(provider);
        return f_36096_ == null ? java.util.OptionalInt.empty() : java.util.OptionalInt.of(f_36096_.f_38840_);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;

    /** Stand-in only: sets where the player respawns, as sleeping in a bed does. */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    public float m_8962_() {
        return 0;
    }

    public boolean m_8964_() {
        return false;
    }

    /** Moves the player to the point, into the other level first when it differs (with Forge's dimension change event). */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<?> relative, float yRot, float xRot) {
        final var from = m_9236_();
        if (from != level) {
            from.entities().remove(this);
            setLevel(level);
            level.m_7967_(this);
        }
        m_6034_(x, y, z);
        if (from != level) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        return true;
    }

    /** A tick, then the open menu sends its changes to the client, and the client joined as this player gets its experience level. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != null) f_36096_.m_38946_();
        if (f_8924_.player() == this) net.minecraft.client.Minecraft.m_91087_().f_91074_.f_36078_ = f_36078_;
    }

    /** Stand-in only: the player breaks the block at pos: Forge's BreakEvent first, then the block goes unless it was cancelled. */
    public boolean breakBlock(BlockPos pos) {
        final var level = m_284548_();
        final var state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) return false;
        // The block's loot table reads the block entity, so it is taken before the block goes.
        final var entity = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, this);
        if (!level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3)) return false;
        // Only the right tool makes a block that needs one drop its loot and experience.
        if (!m_7500_() && m_36298_(state)) {
            LootTable.blockDrops(state, entity, m_21205_(), level.f_46441_).forEach(stack -> Block.m_49840_(level, pos, stack));
            state.m_60734_().spawnAfterBreak(state, level, pos, m_21205_());
        }
        return true;
    }

    /**
     * Stand-in only: the player right-clicks a block. Forge's RightClickBlock comes first; the block
     * is used unless its result denies it or the player sneaks with an item in hand (an ALLOW result
     * overrides that), and if the block did nothing the held block item is placed unless denied.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        final var level = m_284548_();
        final var stack = m_21120_(hand);
        final var event = new PlayerInteractEvent.RightClickBlock(this, hand, hit.pos(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        final var sneakWithItem = m_6144_() && !stack.m_41619_();
        if (event.getUseBlock() == Event.Result.ALLOW || (event.getUseBlock() != Event.Result.DENY && !sneakWithItem)) {
            final var state = level.m_8055_(hit.pos());
            final var result = state.m_60734_().m_6227_(state, level, hit.pos(), this, hand, hit);
            if (result != InteractionResult.PASS) return result;
        }
        if (event.getUseItem() != Event.Result.DENY && stack.m_41720_() instanceof BlockItem item)
            return item.place(new BlockPlaceContext(this, hand, stack, hit));
        if (event.getUseItem() != Event.Result.DENY && stack.m_41720_() instanceof ForgeSpawnEggItem egg)
            return egg.spawn(new BlockPlaceContext(this, hand, stack, hit));
        if (event.getUseItem() != Event.Result.DENY) return stack.m_41720_().m_6225_(new net.minecraft.world.item.context.UseOnContext(this, hand, hit));
        return InteractionResult.PASS;
    }

    /** Stand-in only: the game's openMenu, which is Forge's openScreen with no extra data for the client. */
    public void openMenu(MenuProvider provider) {
        NetworkHooks.openScreen(this, provider, BlockPos.f_121853_);
    }

    /** Stand-in only: the player right-clicks with the item in the hand. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        return m_21120_(hand).m_41720_().m_7203_(m_9236_(), this, hand);
    }
}
