// Stand-in for Minecraft 1.20.1 (Screen).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.Input;

public abstract class class_437 implements class_364, class_4068 {
    public final class_2561 title;
    public class_310 field_22787;
    public int field_22789, field_22790;
    public class_327 field_22793;
    public final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public void init(class_310 client, int width, int height) {
        field_22787 = client; field_22793 = client.field_1772; field_22789 = width; field_22790 = height;
        children.clear();
        method_25426();
    }
    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 c : children) if (c instanceof class_4068 d) d.method_25394(context, mouseX, mouseY, delta);
    }
    public void method_25420(class_332 context) {}
    public boolean method_25421() { return true; }
    public void method_25419() { field_22787.method_1507(null); }
    public static boolean method_25441() { return Input.ctrl; }
    public static boolean method_25443() { return Input.alt; }

    protected <T extends class_364> T method_37063(T child) { children.add(child); return child; }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 c : List.copyOf(children)) if (c.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }
    /** Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes the screen here, and Tab and arrow keys move no focus; the game's
        // Screen first asks its shouldCloseOnEsc method.
        if (keyCode == 256) { method_25419(); return true; }
        return false;
    }
}
