/*
 * List whose add skips any element already present by equals, returning false instead.
 */
package com.jaltanex.adiagservice.data;

import java.util.ArrayList;

/**
 * 不重复的列表：已有的元素不再加入
 */
public class UniqueArrayList<E> extends ArrayList<E> {
    @Override
    public boolean add(E e) {
        if (contains(e)) return false;
        return super.add(e);
    }
}
