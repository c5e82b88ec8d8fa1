// Stand-in for Minecraft's DrawContext (class_332): draws nothing, but keeps in order what is drawn and where.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587(this);
    private int[] scissor;

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centreX, int y, int color) {
        record("centred \"" + text + "\"", centreX, y);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        record("text \"" + text + "\"", x, y);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        scissor = new int[] { y1, y2 };
    }

    public void method_44380() {
        scissor = null;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    /** Keeps what is drawn at (x, y), unless the scissor cuts it off. */
    public void record(String what, double x, double y) {
        if (scissor == null || y >= scissor[0] && y < scissor[1]) {
            drawn.add(what + " at " + (int) x + "," + (int) y);
        }
    }
}
