/*
 * Keeps a list of listeners of type T for each instance and calls them by numeric id: each method
 * on the listener type that carries ListenerMethod is matched to its id, and callListener invokes
 * that method on a copy of every registered listener. The list and the id-to-method map live in
 * the VolatileDataHolder returned for this instance, under the two keys below, and release resets
 * that holder.
 */
package com.welrorel.osal.process;

import android.util.SparseArray;

import com.welrorel.osal.annotation.ListenerMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多路调用server
 */
public interface IMultiCaller<T> {
    String KEY_LISTENER_LIST = "key_listener_list";
    String KEY_LISTENER_METHOD_MAP = "key_listener_method_map";

    /**
     * 监听器类型(实现IMultiCaller的类需要覆写此方法)
     *
     * @return 监听器类型
     */
    Class<T> getListenerType();

    /**
     * With autoCreate a new ArrayList is offered as the default for the key; with false no default
     * is offered, so the result can be null.
     */
    default List<T> getListenerList(boolean autoCreate) {
        Object obj = VolatileDataHolder.getHolder(this).get(KEY_LISTENER_LIST, autoCreate ? new ArrayList<>() : null);
        return (List<T>) obj;
    }

    default List<T> getListenerList() {
        return getListenerList(true);
    }

    /**
     * Only the listener type's declared methods are scanned, so inherited ones are skipped; when
     * the stored map is empty, a new map is filled and returned, and two methods sharing an id
     * leave whichever was put last.
     */
    default SparseArray<Method> getMethodMap() {
        Object obj = VolatileDataHolder.getHolder(this).get(KEY_LISTENER_METHOD_MAP, new SparseArray<>());
        SparseArray<Method> methodMap = (SparseArray<Method>) obj;
        if (methodMap.size() <= 0) {
            methodMap = new SparseArray<>();
            for (Method method : getListenerType().getDeclaredMethods()) {
                ListenerMethod lm = method.getAnnotation(ListenerMethod.class);
                if (lm != null) {
                    methodMap.put(lm.id(), method);
                }
            }
        }
        return methodMap;
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    default void addListener(T listener) {
        if (listener != null) {
            List<T> list = getListenerList();
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    default void removeListener(T listener) {
        if (listener != null) {
            List<T> list = getListenerList(false);
            if (list != null) {
                Iterator<T> iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Matches by reference and stops at the first hit, while addListener's
                    // duplicate check uses equals.
                    if (iterator.next() == listener) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    default Object callListenerMethod(Method method, T listener, Object... params) {
        if (method == null) {
            return null;
        } else try {
            // Any exception from the reflective call, including one the listener throws, is
            // swallowed and yields null.
            return method.invoke(listener, params);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 释放内存
     */
    default void release() {
        VolatileDataHolder holder = VolatileDataHolder.getHolder(this, false);
        if (holder != null) {
            holder.reset();
        }
    }

    default List<T> copyListenerList() {
        return new ArrayList<>(getListenerList());
    }

    default void callListener(int id, Object... params) {
        // Iterating a copy lets a listener add or remove listeners during the call; if no method
        // has this id, method is null and nothing is invoked.
        List<T> list = copyListenerList();
        Method method = getMethodMap().get(id);
        for (T t : list) {
            callListenerMethod(method, t, params);
        }
    }
}
