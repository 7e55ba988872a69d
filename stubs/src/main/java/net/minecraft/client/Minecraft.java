// Stand-in for Minecraft's client: its level, player, screen and render buffers.
package net.minecraft.client;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_;
    /** The client's own player, in the client level. */
    public Player f_91074_;
    public MultiPlayerGameMode f_91072_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final LanguageManager languageManager = new LanguageManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ModelManager modelManager = new ModelManager();
    private final SoundManager soundManager = new SoundManager();
    /** Stand-in only: the resource packs the mods add, found at start. */
    public List<Pack> resourcePacks = List.of();
    /** Stand-in only: the open screen, null when none is. */
    public Screen screen;
    private IntegratedServer singleplayerServer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens the screen at the window's size (480 x 270), or closes it with null. */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 480, 270);
    }

    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();

    public net.minecraft.client.renderer.entity.ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** Whether the game runs in this process: a single-player world. */
    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    private final net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher blockEntityRenderer = new net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher();

    public net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderer;
    }

    public net.minecraft.client.model.geom.EntityModelSet m_167973_() {
        return new net.minecraft.client.model.geom.EntityModelSet();
    }

    private final net.minecraft.server.packs.resources.ResourceManager resources = new net.minecraft.server.packs.resources.ResourceManager();

    public net.minecraft.server.packs.resources.ResourceManager m_91098_() {
        return resources;
    }

    public ModelManager m_91304_() {
        return modelManager;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** Stand-in only: the client joins the integrated server, in its overworld, with a player of its own where the server's stands. */
    public void join(MinecraftServer server) {
        f_91073_ = new ClientLevel(server.overworld().m_46472_());
        f_91074_ = new Player(f_91073_) {};
        final var at = server.player().m_20182_();
        f_91074_.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        f_91073_.m_7967_(f_91074_);
        singleplayerServer = server instanceof IntegratedServer integrated ? integrated : null;
        f_91072_ = new MultiPlayerGameMode(server.player());
        screen = null;
    }

    /** Stand-in only: draws the open screen as a frame does, between Forge's ScreenEvent.Render.Pre (cancelling it skips the screen) and Post. */
    public void renderScreen(GuiGraphics graphics) {
        if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen))) {
            screen.m_88315_(graphics, 0, 0, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
    }

    /** Stand-in only: draws the level as seen from the player, with Forge's render stage event. */
    public void renderLevel() {
        final var camera = new Camera(f_91074_.m_20182_());
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, new PoseStack(), camera));
    }
}
