// Stand-in for Minecraft 1.20.1 (NbtList).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    public byte getNbtType() { return 9; }
    public class_2499 copyNbt() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.items.add(e.copyNbt());
        return l;
    }
    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }
    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    /**
     * Any element type is accepted, while the game's list throws when types are mixed.
     */
    @Override public void add(int i, class_2520 e) { items.add(i, e); }
    @Override public class_2520 set(int i, class_2520 e) { return items.set(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
}
