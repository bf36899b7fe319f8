// Stand-in for Minecraft 1.20.1 (Widget).
package net.minecraft;

public interface class_8021 {
    void method_46419(int y);
    int method_46427();
}
