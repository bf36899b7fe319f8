// Stand-in for Minecraft 1.20.1 (DefaultedList).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * remove is unsupported here, unlike the game's list.
 */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    @Override public E get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public void add(int i, E e) { items.add(i, e); }
    @Override public E set(int i, E e) { return items.set(i, e); }
}
