/*
 * Client-side screen for editing the spawn settings from the pause screen. The init handler adds a
 * button to PauseScreen when mc.m_91091_() holds, and the button opens SettingsScreen with the
 * pause screen as its parent. SettingsScreen copies percent and quiet from SpawnSettings when it
 * is built and edits only these local copies through its widgets. Pressing the gui.done button
 * queues the values on the integrated server. m_7379_ returns to the parent without saving.
 */
package de.obnevio.hostilespawntuning;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = HostileSpawnTuning.MOD_ID, value = Dist.CLIENT)
public final class SpawnMenu {
    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post e) {
        Minecraft mc = Minecraft.m_91087_();
        if (e.getScreen() instanceof PauseScreen && mc.m_91091_()) e.addListener(Button.m_253074_(Component.m_237115_("spawnsettings.open"),
            b -> mc.m_91152_(new SettingsScreen(e.getScreen()))).m_252987_(8, 8, 150, 20).m_253136_());
    }

    static final class SettingsScreen extends Screen {
        private final Screen parent;
        /**
         * These are unsaved working values: the widgets read and write them, never SpawnSettings
         * directly.
         */
        private int percent;
        private boolean quiet;

        SettingsScreen(Screen parent) {
            super(Component.m_237115_("spawnsettings.title"));
            this.parent = parent;
            percent = SpawnSettings.percent();
            quiet = SpawnSettings.quiet();
        }

        @Override protected void m_7856_() {
            // All widgets share one layout. The width is at most 300 and 24 less than f_96543_,
            // the block is centred, and y starts at least 35 down. For example, f_96543_ 200 and
            // f_96544_ 240 give w 176, x 12 and y 60.
            int w = Math.min(300, f_96543_ - 24), x = (f_96543_ - w) / 2, y = Math.max(35, f_96544_ / 2 - 60);
            m_142416_(new AbstractSliderButton(x, y, w, 20, Component.m_237119_(), percent / 100.0) {
                { m_5695_(); }
                // Both overrides turn f_96541_-independent slider state into a whole percent the
                // same way: f_93577_ times 100, rounded, so 0.456 gives 46.
                @Override protected void m_5695_() { m_93666_(Component.m_237110_("spawnsettings.rate", (int) Math.round(f_93577_ * 100))); }
                @Override protected void m_5697_() { percent = (int) Math.round(f_93577_ * 100); }
            });
            // The toggle flips the local flag and then rebuilds its own label, since quietLabel
            // reads quiet at the moment it is called.
            m_142416_(Button.m_253074_(quietLabel(), b -> { quiet = !quiet; b.m_93666_(quietLabel()); }).m_252987_(x, y + 28, w, 20).m_253136_());
            // Reset sets only the local values back to 100 and true; nothing is saved until the
            // gui.done button is pressed.
            m_142416_(Button.m_253074_(Component.m_237115_("spawnsettings.reset"), b -> { percent = 100; quiet = true; m_232761_(); })
                .m_252987_(x, y + 106, w / 2 - 3, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> save()).m_252987_(x + w / 2 + 3, y + 106, w / 2 - 3, 20).m_253136_());
        }

        private Component quietLabel() { return Component.m_237110_("spawnsettings.quiet", Component.m_237115_(quiet ? "options.on" : "options.off")); }

        private void save() {
            IntegratedServer server = f_96541_.m_91092_();
            // The values are copied into final locals for the lambda and queued with
            // server.execute. With no integrated server nothing is saved, but the screen still
            // returns to the parent.
            if (server != null) { int p = percent; boolean q = quiet; server.execute(() -> SpawnSettings.save(p, q)); }
            f_96541_.m_91152_(parent);
        }

        @Override public void m_7379_() { f_96541_.m_91152_(parent); }

        @Override public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
            m_280273_(g);
            super.m_88315_(g, mx, my, partial);
            // The same layout as m_7856_ is recomputed here. The centred f_96539_ text sits 24
            // above the slider, and the help text fills the gap between the toggle, which ends at
            // y+48, and the bottom buttons at y+106.
            int w = Math.min(300, f_96543_ - 24), x = (f_96543_ - w) / 2, y = Math.max(35, f_96544_ / 2 - 60);
            g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, y - 24, 0xffffff);
            g.m_280554_(f_96547_, Component.m_237115_("spawnsettings.help"), x, y + 57, w, 0xcccccc);
        }
    }
}
