// Stand-in for Minecraft 1.20.1 (Chunk).
package net.minecraft;

public abstract class class_2791 {
    private final class_2806 status;

    protected class_2791(class_2806 status) { this.status = status; }

    public class_2806 method_12009() { return status; }
}
