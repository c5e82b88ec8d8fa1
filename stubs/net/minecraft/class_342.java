// Stand-in for Minecraft's TextFieldWidget (class_342): a box holding a text.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
    }

    /**
     * Keeps any length, unlike Minecraft, which cuts to maxLength.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.record("field \"" + text + "\"", x, y);
    }
}
