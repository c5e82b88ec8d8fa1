// Stand-in for Minecraft's MatrixStack (class_4587): keeps only the translation, for what is drawn through it.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final class_332 context;
    private final Deque<double[]> saved = new ArrayDeque<>();
    private double[] position = { 0, 0 };

    class_4587(class_332 context) {
        this.context = context;
    }

    public void method_22903() {
        saved.push(position.clone());
    }

    public void method_22909() {
        position = saved.pop();
    }

    public void method_22904(double x, double y, double z) {
        position[0] += x;
        position[1] += y;
    }

    public void method_22905(float x, float y, float z) {
    }

    /** Keeps what is drawn at the current translation. */
    public void record(String what) {
        context.record(what, position[0], position[1]);
    }
}
