// Stand-in for Minecraft 1.20.1 (Block).
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    public class_2680 method_9564() { return defaultState; }
    public class_1792 method_8389() { return item == null ? class_1802.AIR : item; }

    /** A broken block drops itself. */
    public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) {
        class_1792 item = state.method_26204().method_8389();
        return item == class_1802.AIR ? List.of() : List.of(new class_1799(item));
    }
    /**
     * Gives just the id, or "?" when unregistered, unlike the game's "Block{id}" form.
     */
    @Override public String toString() { class_2960 id = class_7923.field_41175.getId(this); return id == null ? "?" : id.toString(); }
}
