/*
 * Puts a selection button on an anvil screen titled as the obsidian anvil and refreshes it from
 * the menu's three slots before each frame. Clicking it sends menu button 100 with the menu's
 * container id to the server, where MenuButtonMixin passes it to the anvil's cycle. render picks
 * ExtractionService or RuneService candidates by what the right slot holds, shows the button only
 * when there is a choice, and labels it with the candidate the current result reflects.
 */
package de.obnevio.obsidiananvil.client;

import de.obnevio.obsidiananvil.ExtractionService;
import de.obnevio.obsidiananvil.RuneService;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only. Adds a selection button to each obsidian anvil screen and refreshes it from the
 * menu slots before every frame.
 */
@Mod.EventBusSubscriber(modid = "obsidiananvil", value = Dist.CLIENT)
public final class RuneSelectionUI {
    /**
     * Weak keys let a closed screen and its button be collected. init clears the map first, so it
     * holds at most the most recently initialised obsidian anvil screen.
     */
    private static final Map<Screen, Button> BUTTONS = new WeakHashMap<>();

    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post event) {
        // The map is cleared before the title check, so opening any other screen also drops the
        // old entry and render returns early for it.
        BUTTONS.clear();
        // Only the obsidian anvil's screen bears its title, and the server cycles on no other anvil.
        if (!(event.getScreen() instanceof AnvilScreen screen)
                || !screen.m_96636_().getString().equals(Component.m_237115_("block.obsidiananvil.obsidian_anvil").getString())) return;
        // Menu button id 100 asks the server to cycle the selected enchantment
        Button button = Button.m_253074_(Component.m_237119_(), b -> {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91072_ != null) {
                        mc.f_91072_.m_105208_(screen.m_6262_().f_38840_, 100);
                    }
                })
                .m_252987_(screen.getGuiLeft() + 6, screen.getGuiTop() + 168, 164, 18)
                .m_253136_();
        // This flag starts false. render recomputes it every frame and copies it into f_93623_.
        button.f_93624_ = false;
        event.addListener(button);
        BUTTONS.put(screen, button);
    }

    @SubscribeEvent
    public static void render(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof AnvilScreen screen)) return;
        Button button = BUTTONS.get(screen);
        if (button == null) return;
        AnvilMenu menu = screen.m_6262_();
        ItemStack source = menu.m_38853_(0).m_7993_();
        ItemStack right = menu.m_38853_(1).m_7993_();
        ItemStack result = menu.m_38853_(2).m_7993_();
        // This is the same test the server's createResult uses to choose extraction over a rune
        // upgrade.
        boolean extraction = right.m_150930_(Items.f_42517_);
        List<Enchantment> candidates =
                extraction
                        ? ExtractionService.candidates(source, right)
                        : RuneService.candidates(source, right);
        // This mirrors cycle's count thresholds: extraction needs one candidate, while a rune
        // needs two plus a non-empty result. The button is therefore shown only when cycle's count
        // check would pass.
        button.f_93624_ = extraction ? !candidates.isEmpty() : candidates.size() > 1 && !result.m_41619_();
        button.f_93623_ = button.f_93624_;
        if (!button.f_93624_) return;
        Map<Enchantment, Integer> before = EnchantmentHelper.m_44831_(source);
        Map<Enchantment, Integer> after = EnchantmentHelper.m_44831_(result);
        // Label shows the enchantment the current result actually carries
        Enchantment selected = candidates.get(0);
        // Extraction picks the first candidate present on the result, and a rune picks the first
        // whose level on the result exceeds its level on the source. For example, candidates [A,
        // B] with source A2 B3 and result A2 B4 give B. With no match the label keeps the first
        // candidate.
        for (Enchantment candidate : candidates) {
            if (extraction
                    ? after.containsKey(candidate)
                    : after.getOrDefault(candidate, 0) > before.getOrDefault(candidate, 0)) {
                selected = candidate;
                break;
            }
        }
        button.m_93666_(Component.m_237110_("gui.obsidiananvil.select", Component.m_237115_(selected.m_44704_())));
        button.m_257544_(Tooltip.m_257550_(Component.m_237115_(extraction ? "gui.obsidiananvil.extract_hint" : "gui.obsidiananvil.select_hint")));
    }
}
