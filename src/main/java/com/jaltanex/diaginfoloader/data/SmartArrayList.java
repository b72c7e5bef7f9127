package com.jaltanex.diaginfoloader.data;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 忽略null元素的列表
 */
public class SmartArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        return e != null && super.add(e);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        return c != null && super.addAll(c);
    }
}
