/*
 * ArrayList that keeps insertion order and refuses an element already present by equals.
 */
package com.jaltanex.diaginfoloader.data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 不含重复元素的列表，保持加入顺序
 */
public class UniqueArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        // contains scans the whole list, so each add takes time linear in the list's size.
        return !contains(e) && super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        // Goes through add one element at a time, so duplicates within c are dropped too: adding
        // [a, a, b] to an empty list stores [a, b] and returns true.
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }
}
