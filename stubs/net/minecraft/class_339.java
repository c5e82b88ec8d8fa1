// Stand-in for Minecraft's ClickableWidget (class_339): a box on screen; a click inside it calls onClick.
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores button, active and visible, unlike Minecraft's ClickableWidget, which checks all
     * three.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public abstract void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
