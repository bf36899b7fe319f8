// Stand-in for Minecraft 1.20.1 (ClickableWidget).
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_8021 {
    protected int x, y;
    protected final int width, height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }
    public void method_46419(int y) { this.y = y; }
    public int method_46427() { return y; }
    public int centerX() { return x + width / 2; }
    public int centerY() { return y + height / 2; }

    protected abstract void onClick();

    /** A left click inside the widget clicks it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Has no active or visible check and plays no click sound, unlike the game's widget, which
        // ignores clicks on inactive or hidden widgets.
        if (button != 0 || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick();
        return true;
    }
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { context.button(this); }
}
