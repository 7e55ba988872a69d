/*
 * Swaps in custom item models for the mod's potion bottles when rendering. After vanilla has
 * picked a model, the hook looks at stacks of Items.f_42589_ that carry the Miner, Tiny, Lightfoot
 * or Renewal potion, or a Homeward drink. For those it resolves a model from the client's
 * ModelManager by a MinerPotionModel location.
 */
package de.obnevio.brewingnotes.mixin;

import de.obnevio.brewingnotes.HomewardPotion;
import de.obnevio.brewingnotes.LightfootPotion;
import de.obnevio.brewingnotes.MinersPotion;
import de.obnevio.brewingnotes.RenewalPotion;
import de.obnevio.brewingnotes.SmallPotion;
import de.obnevio.brewingnotes.client.MinerPotionModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemRenderer.class)
public abstract class MinerItemRendererMixin {

    @Inject(method = "getModel", at = @At("RETURN"), cancellable = true)
    private void brewingnotes$miner(ItemStack stack, Level level, LivingEntity entity, int seed, CallbackInfoReturnable<BakedModel> cir) {
        // The potion is read from the stack with PotionUtils.m_43579_ and compared by identity to
        // each registered potion object. Any other stack keeps the vanilla model.
        if (stack.m_150930_(Items.f_42589_) && ( PotionUtils.m_43579_(stack) == MinersPotion.MINER.get() || HomewardPotion.isDrink(stack) || PotionUtils.m_43579_(stack) == SmallPotion.TINY.get() || PotionUtils.m_43579_(stack) == LightfootPotion.POTION.get() || PotionUtils.m_43579_(stack) == RenewalPotion.RENEWAL.get())) {
            ModelManager manager = Minecraft.m_91087_().m_91304_();
            // The ternary chain tests Renewal, then Lightfoot, then Tiny, then Homeward, and the
            // first match wins. A stack reaching the final branch passed the outer check only as
            // the Miner potion, so it gets MinerPotionModel.MODEL. For example, a Lightfoot bottle
            // fails the Renewal test and takes LIGHTFOOT_MODEL.
            BakedModel model = manager.getModel( PotionUtils.m_43579_(stack) == RenewalPotion.RENEWAL.get() ? MinerPotionModel.RENEWAL_MODEL : (PotionUtils.m_43579_(stack) == LightfootPotion.POTION.get() ? MinerPotionModel.LIGHTFOOT_MODEL : (PotionUtils.m_43579_(stack) == SmallPotion.TINY.get() ? MinerPotionModel.TINY_MODEL : (HomewardPotion.isDrink(stack) ? MinerPotionModel.HOMEWARD_MODEL : MinerPotionModel.MODEL))));
            // If the lookup yields the missing model, the vanilla result is left in
            // place.
            if (model != manager.m_119409_()) cir.setReturnValue(model);
        }
    }
}
