// Stand-in for Minecraft 1.20.1 (MutableText).
package net.minecraft;

/**
 * Holds no style or appended siblings, unlike Minecraft's mutable text.
 */
public class class_5250 implements class_2561 {
    private final String literal, key;
    private final Object[] args;

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public String getString() {
        if (literal != null) return literal;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        return standin.Lang.translate(key, shown);
    }
    @Override public String toString() { return getString(); }
}
