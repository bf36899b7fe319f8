// Stand-in for Minecraft 1.20.1 (MobEntity): a zombie is a plain mob here.
package net.minecraft;

public class class_1308 extends class_1309 {
    private boolean aiDisabled;
    private final class_1408 navigation = new class_1408();

    public class_1308(class_1299<?> type, class_1937 world, float maxHealth) { super(type, world, maxHealth); }

    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public boolean isAiDisabled() { return aiDisabled; }
    public class_1408 method_5942() { return navigation; }

    /**
     * Reads only NoAI; Minecraft's mob also loads living-entity data such as health.
     */
    protected void method_5749(class_2487 nbt) { aiDisabled = nbt.method_10571("NoAI") != 0; }
    protected void method_5652(class_2487 nbt) { nbt.method_10567("NoAI", (byte) (aiDisabled ? 1 : 0)); }

    @Override public String describe() { return super.describe() + " AI " + (aiDisabled ? "off" : "on") + (navigation.isIdle() ? "" : " navigating"); }
}
