/*
 * Node of a tree menu, located by its id, its parent's id and the string path of its parents.
 */
package com.jaltanex.commer.data;

/**
 * 树形菜单节点：由id、父节点id及父路径定位
 */
public abstract class TreeMenuItem {
    public abstract int getId();

    public abstract String getName();

    public abstract int getParent();

    public abstract String getParentPath();
}
