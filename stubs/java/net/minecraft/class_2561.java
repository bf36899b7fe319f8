// Stand-in for Minecraft 1.20.1 (Text).
package net.minecraft;

public interface class_2561 {
    /** The text as shown: translation keys resolved in the client's language. */
    String getString();

    static class_5250 method_43470(String s) { return new class_5250(s, null, new Object[0]); }
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
}
