// Stand-in for Minecraft 1.20.1 (FluidState).
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610(null);
    private final String fluid;

    public class_3610(String fluid) { this.fluid = fluid; }

    public boolean method_15769() { return fluid == null; }
    /**
     * Matches by tag path, not Minecraft's tag membership.
     */
    public boolean method_15767(class_6862<?> tag) { return fluid != null && tag.id().method_12832().equals(fluid); }
}
