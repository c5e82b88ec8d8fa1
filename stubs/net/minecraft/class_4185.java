// Stand-in for Minecraft's ButtonWidget (class_4185), its builder and its press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_2561 message;
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return (x, y, width, height) -> () -> new class_4185(x, y, width, height, message, onPress);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Records only the label at the top-left corner; Minecraft's button draws its texture with
        // the label centred.
        context.record("button \"" + message + "\"", x, y);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** The builder: position and size, then build. */
    public interface class_7840 {
        Built method_46434(int x, int y, int width, int height);

        interface Built {
            class_4185 method_46431();
        }
    }
}
