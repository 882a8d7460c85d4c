// Stand-in for Minecraft's NonNullList (not Mojang's code): a fixed-size list refusing nulls.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(int size, E def) { items = new Object[size]; Arrays.fill(items, Objects.requireNonNull(def)); }
    public static <E> NonNullList<E> withSize(int size, E def) { return new NonNullList<>(size, def); }
    public E get(int i) { return (E) items[i]; }
    public E set(int i, E e) { E old = get(i); items[i] = Objects.requireNonNull(e); return old; }
    public int size() { return items.length; }
}
