// Stand-in for Minecraft 1.20.1 (ItemGroup).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    public final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entries;

    private class_1761(class_7913 b) { displayName = b.displayName; icon = b.icon; entries = b.entries; }

    public class_1799 icon() { return icon.get(); }
    /** The items the group shows, as its entry collector adds them. */
    public List<class_1792> items() {
        List<class_1792> out = new ArrayList<>();
        // Duplicates are kept; Minecraft throws on adding the same stack twice.
        entries.accept(new class_8128(), item -> out.add(item.method_8389()));
        return out;
    }

    public static class class_7913 {
        private class_2561 displayName;
        private Supplier<class_1799> icon;
        private class_7914 entries;

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47321(class_2561 name) { this.displayName = name; return this; }
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(this); }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /**
     * Minecraft's context holds enabled features; this one holds nothing.
     */
    public static final class class_8128 {
    }
}
