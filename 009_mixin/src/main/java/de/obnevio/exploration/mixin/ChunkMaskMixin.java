/*
 * Rebuilds each minimap chunk's buffers when the discovery revision changes, and routes the color
 * reads inside that rebuild through MapMask. Before a texture is bound, the bind hook compares the
 * global revision with this chunk's copy and, if they differ, re-runs updateBuffers. That rebuild
 * then calls the three redirected reads, so every red, green and blue value it writes comes from
 * MapMask rather than straight from the tile.
 */
package de.obnevio.exploration.mixin;

import de.obnevio.exploration.ClientDiscovery;
import de.obnevio.exploration.MapMask;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.common.minimap.region.MinimapTile;

@Mixin(targets = "xaero.common.minimap.region.MinimapChunk", remap = false)
public abstract class ChunkMaskMixin {

    @Shadow
    private boolean refreshed;
    @Shadow
    private int levelsBuffered;

    @Unique
    private long exploration$revision = Long.MIN_VALUE;

    @Shadow
    public abstract void updateBuffers(final int level);

    @Inject(method = "bindTexture", at = @At("HEAD"))
    private void exploration$refresh(final int layoutVersion, final CallbackInfoReturnable<Integer> info) {
        final long revision = ClientDiscovery.revision();
        synchronized (this) {
            // Skips the rebuild if this revision was already applied, or if no level has been
            // buffered yet, since there is then nothing to rebuild.
            if (revision == this.exploration$revision || this.levelsBuffered <= 0) return;
            this.updateBuffers(this.levelsBuffered);
            this.refreshed = false;
            // The revision is stored only after the rebuild, so if updateBuffers throws, the next
            // bind tries again.
            this.exploration$revision = revision;
        }
    }

    @Redirect(
            method = "updateBuffers",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getRed(III)I")
    )
    private int exploration$red(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.red(tile, x, z, layer);
    }

    @Redirect(
            method = "updateBuffers",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getGreen(III)I")
    )
    private int exploration$green(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.green(tile, x, z, layer);
    }

    @Redirect(
            method = "updateBuffers",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getBlue(III)I")
    )
    private int exploration$blue(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.blue(tile, x, z, layer);
    }
}
