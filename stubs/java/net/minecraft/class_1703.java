// Stand-in for Minecraft 1.20.1 (ScreenHandler).
package net.minecraft;

public abstract class class_1703 {
    public final class_3917<?> type;
    public final int field_7763;
    public final class_2371<class_1735> field_7761 = new class_2371<>();

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }

    public static void method_17359(class_1263 inventory, int expected) {
        if (inventory.method_5439() < expected) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expected);
    }

    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int index);
    public boolean method_7604(class_1657 player, int id) { return false; }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** Merges the stack into slots start..end-1 as the game does: first onto equal stacks, then into one empty slot. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        int i = fromLast ? end - 1 : start;
        if (stack.getMaxCount() > 1) {
            while (!stack.method_7960() && (fromLast ? i >= start : i < end)) {
                class_1735 slot = field_7761.get(i);
                class_1799 there = slot.method_7677();
                // Same item suffices here; Minecraft also requires equal NBT before stacks merge.
                if (!there.method_7960() && there.method_7909() == stack.method_7909()) {
                    int sum = there.method_7947() + stack.method_7947();
                    if (sum <= stack.getMaxCount()) {
                        stack.setCount(0); there.setCount(sum); slot.method_7668(); moved = true;
                    } else if (there.method_7947() < stack.getMaxCount()) {
                        stack.method_7934(stack.getMaxCount() - there.method_7947()); there.setCount(stack.getMaxCount()); slot.method_7668(); moved = true;
                    }
                }
                i += fromLast ? -1 : 1;
            }
        }
        if (!stack.method_7960()) {
            i = fromLast ? end - 1 : start;
            while (fromLast ? i >= start : i < end) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_48931(stack.split(Math.min(stack.method_7947(), slot.getMaxItemCount(stack))));
                    moved = true;
                    break;
                }
                i += fromLast ? -1 : 1;
            }
        }
        return moved;
    }

    /** A shift-click on a slot: quick move, repeated while it moves the same item, as the game does. */
    public void shiftClick(class_1657 player, int index) {
        if (index < 0 || index >= field_7761.size()) return;
        class_1735 slot = field_7761.get(index);
        class_1799 moved = method_7601(player, index);
        while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) moved = method_7601(player, index);
    }

    /** Copies this (server) menu's slots into the client's copy. */
    public void syncTo(class_1703 client) {
        for (int i = 0; i < field_7761.size() && i < client.field_7761.size(); i++)
            client.field_7761.get(i).inventory.method_5447(client.field_7761.get(i).index, field_7761.get(i).method_7677().method_7972());
    }
}
