package com.welrorel.osal.process;

/**
 * 多路调用server的基类，子类给出监听器类型
 */
public abstract class MultiCaller<T> implements IMultiCaller<T> {
}
