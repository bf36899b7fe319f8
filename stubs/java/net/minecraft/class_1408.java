// Stand-in for Minecraft 1.20.1 (EntityNavigation): a path target, if any.
package net.minecraft;

public class class_1408 {
    private class_243 target;

    public void moveTo(class_243 target) { this.target = target; }
    public boolean isIdle() { return target == null; }
    public void method_6340() { target = null; }
}
