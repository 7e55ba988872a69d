// Stand-in for Forge's ScreenEvent: a screen's widgets made, and a frame about to be drawn or drawn.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<AbstractWidget> add;

        protected Init(Screen screen, Consumer<AbstractWidget> add) {
            super(screen);
            this.add = add;
        }

        public void addListener(AbstractWidget widget) {
            add.accept(widget);
        }

        /** After the screen made its widgets. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<AbstractWidget> add) {
                super(screen, add);
            }
        }
    }

    /**
     * Unlike Forge's render events, these carry no mouse position or partial tick.
     */
    public abstract static class Render extends ScreenEvent {
        protected Render(Screen screen) {
            super(screen);
        }

        /** Before the screen draws; cancelling skips the frame. */
        @Cancelable
        public static class Pre extends Render {
            public Pre(Screen screen) {
                super(screen);
            }
        }

        /** After the screen drew. */
        public static class Post extends Render {
            private final GuiGraphics graphics;

            public Post(Screen screen, GuiGraphics graphics) {
                super(screen);
                this.graphics = graphics;
            }

            public GuiGraphics getGuiGraphics() {
                return graphics;
            }
        }
    }
}
