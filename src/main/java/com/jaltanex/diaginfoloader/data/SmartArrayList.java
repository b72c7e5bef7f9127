/*
 * ArrayList whose add and addAll drop null elements instead of storing them.
 */
package com.jaltanex.diaginfoloader.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 忽略null元素的列表
 */
public class SmartArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        // Returns false for null without changing the list.
        return e != null && super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if (c == null) return false;
        // Copies the input and strips every null: [a, null, b] appends a and b and returns true,
        // while [null] appends nothing and returns false. A null collection returns false.
        ArrayList<E> nonNull = new ArrayList<>(c);
        nonNull.removeAll(Collections.singleton(null));
        return super.addAll(nonNull);
    }
}
