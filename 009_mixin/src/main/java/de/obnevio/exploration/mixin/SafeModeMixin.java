/*
 * Applies the exploration mask to the minimap's safe-mode renderer in two ways. The three color
 * reads inside getLoadedBlockColor go to MapMask, so each loaded block color is built from masked
 * red, green and blue values instead of the tile's own. A head injection on
 * renderEntityDotSafeMode asks ClientDiscovery whether the entity is hidden. If it is, the method
 * returns false before any of its drawing code runs.
 */
package de.obnevio.exploration.mixin;

import de.obnevio.exploration.ClientDiscovery;
import de.obnevio.exploration.MapMask;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.common.minimap.MinimapProcessor;
import xaero.common.minimap.region.MinimapTile;
import xaero.hud.minimap.radar.color.RadarColor;

@Mixin(targets = "xaero.common.minimap.render.MinimapSafeModeRenderer", remap = false)
public class SafeModeMixin {

    /**
     * Each redirect passes along the tile and the same x, z and layer arguments the original call
     * received, so MapMask is asked exactly what the tile would have been asked.
     */
    @Redirect(
            method = "getLoadedBlockColor",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getRed(III)I")
    )
    private int exploration$red(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.red(tile, x, z, layer);
    }

    @Redirect(
            method = "getLoadedBlockColor",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getGreen(III)I")
    )
    private int exploration$green(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.green(tile, x, z, layer);
    }

    @Redirect(
            method = "getLoadedBlockColor",
            at = @At(value = "INVOKE", target = "Lxaero/common/minimap/region/MinimapTile;getBlue(III)I")
    )
    private int exploration$blue(final MinimapTile tile, final int x, final int z, final int layer) {
        return MapMask.blue(tile, x, z, layer);
    }

    @Inject(
            method = "renderEntityDotSafeMode",
            at = @At("HEAD"),
            cancellable = true
    )
    private void exploration$mob(
            final MinimapProcessor processor,
            final Entity source,
            final Entity entity,
            final double offsetX,
            final double offsetY,
            final int scale,
            final int mapSize,
            final int layer,
            final int height,
            final double playerRotation,
            final double zoom,
            final float borderWidth,
            final int borderColor,
            final boolean slime,
            final int health,
            final RadarColor mobColor,
            final RadarColor hurtColor,
            final double nameScale,
            final CallbackInfoReturnable<Boolean> info
    ) {
        // Only the target entity is checked, not source. For visible entities the callback is left
        // untouched, and the original method runs with all its arguments unchanged.
        if (ClientDiscovery.hiddenMob(entity)) {
            info.setReturnValue(false);
        }
    }
}
