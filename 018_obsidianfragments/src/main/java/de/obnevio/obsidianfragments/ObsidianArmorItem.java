/*
 * Armor item built from whatever material, slot type and properties it is given. Its tooltip gains
 * two extra lines under the lava_guard keys after the superclass entries. On the client it passes
 * its item extensions straight to ObsidianArmorClient.
 */
package de.obnevio.obsidianfragments;

import de.obnevio.obsidianfragments.client.ObsidianArmorClient;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class ObsidianArmorItem extends ArmorItem {

    public ObsidianArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The superclass entries are added first, so the two lava_guard lines always come after
        // them: the main line in DARK_PURPLE and the details line in GRAY.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("tooltip.obsidianfragments.lava_guard").m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237115_("tooltip.obsidianfragments.lava_guard.details").m_130940_(ChatFormatting.GRAY));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        ObsidianArmorClient.initialize(consumer);
    }
}
