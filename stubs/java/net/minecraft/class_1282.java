// Stand-in for Minecraft 1.20.1 (DamageSource).
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    public final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 attacker) { this.type = type; this.attacker = attacker; }

    public class_6880<class_8110> method_48793() { return type; }
}
