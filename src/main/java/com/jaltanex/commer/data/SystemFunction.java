/*
 * A node of a car system's function tree, loaded from the system_function table, that serves both
 * as a TreeMenuItem, placed by its parent id and parent path, and as a text menu item labelled by
 * its function text. Children are not stored in the table: addChild sorts each child into a button
 * list or a menu list by its display value. The string constants name function kinds, and setters
 * return this for chaining.
 */
package com.jaltanex.commer.data;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 汽车系统功能
 */
@Table(name="system_function")
@SuppressWarnings("all")
public class SystemFunction extends TreeMenuItem implements TextMenuItem {
    /**
     * Primary key, also returned through the TreeMenuItem getId override to place this node in the
     * tree.
     */
    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "system")
    private int system;

    @Column(name = "display")
    private String display;

    /**
     * This text is the label: getName and getDisplayText both return it.
     */
    @Column(name = "function")
    private String function;

    @Column(name = "mark")
    private String mark;

    /**
     * Id of the parent node, served to TreeMenuItem through getParent.
     */
    @Column(name = "parent")
    private int parent;

    @Column(name = "parent_path")
    private String parentPath;

    @Column(name = "type")
    private int type;

    @Column(name = "method")
    private String method;

    @Column(name = "description")
    private String description;

    @Column(name = "data_id")
    private String dataId;

    @Column(name = "child")
    private String child;

    /**
     * These two lists have no Column annotation, so they are built in memory and start empty for
     * every new instance, including rows read from the table.
     */
    private List<TextMenuItem> childMenu = new ArrayList<>();

    private List<TextMenuItem> childButton = new ArrayList<>();


    /**
     * Each constant's value is the same as its name.
     */
    public static final String CLEARDTC = "CLEARDTC";//清除Dtc

    public static final String ECUINFO = "ECUINFO";//ECU信息

    public static final String READDTC = "READDTC";//Dtc

    public static final String READDATA = "READDATA";//Data

    public static final String ACTIONTEST = "ACTIONTEST";//动作装置控制


    public int getSystem() {
        return system;
    }

    public SystemFunction setSystem(int system) {
        this.system = system;
        return this;
    }

    public String getDisplay() {
        return display;
    }

    public SystemFunction setDisplay(String display) {
        this.display = display;
        return this;
    }

    public String getFunction() {
        return function;
    }

    public SystemFunction setFunction(String function) {
        this.function = function;
        return this;
    }

    public String getMark() {
        return mark;
    }

    public SystemFunction setMark(String mark) {
        this.mark = mark;
        return this;
    }

    @Override
    public int getParent() {
        return parent;
    }

    /**
     * The tree name is the function text, so the tree and the text menu show the same label.
     */
    @Override
    public String getName() {
        return getFunction();
    }

    public SystemFunction setParent(int parent) {
        this.parent = parent;
        return this;
    }

    @Override
    public String getParentPath() {
        return parentPath;
    }

    public SystemFunction setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public int getType() {
        return type;
    }

    public SystemFunction setType(int type) {
        this.type = type;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public SystemFunction setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SystemFunction setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public int getId() {
        return id;
    }

    public SystemFunction setId(int id) {
        this.id = id;
        return this;
    }

    public String getDataId() {
        return dataId;
    }

    public SystemFunction setDataId(String dataId) {
        this.dataId = dataId;
        return this;
    }

    public String getChild() {
        return child;
    }

    public SystemFunction setChild(String child) {
        this.child = child;
        return this;
    }

    @Override
    public String getDisplayText() {
        return getFunction();
    }

    @Override
    public String getPinyin() {
        return null;
    }

    @Override
    public String getPinyinHeader() {
        return null;
    }

    @Override
    public Object getInd() {
        return this;
    }

    public List<TextMenuItem> getChildMenu() {
        return childMenu;
    }

    /**
     * Replaces the list rather than copying it, so later addChild calls add to the list passed in.
     */
    public SystemFunction setChildMenu(List<TextMenuItem> childMenu) {
        this.childMenu = childMenu;
        return this;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this node.
     */
    public List<TextMenuItem> getChildButton() {
        return childButton;
    }

    public SystemFunction setChildButton(List<TextMenuItem> childButton) {
        this.childButton = childButton;
        return this;
    }

    /**
     * A null child is ignored, so callers can pass lookup results without checking them first.
     */
    public void addChild(SystemFunction child){
        if (null == child) return;

        // Only a display of exactly "button" selects the button list; "Button", null or any other
        // value goes to the menu list, and calling "button".equals keeps a null display from
        // throwing.
        if ("button".equals(child.getDisplay()))
            childButton.add(child);
        else
            childMenu.add(child);
    }

    @Override
    public String toString() {
        return "\n" + "    SystemFunction{" + "\n" + "        id=" + id + '\n' +
                "        system=" + system + '\n' + "        display=\"" + display + '\"' + '\n' +
                "        function=\"" + function + '\"' + '\n' + "        mark=\"" + mark + '\"' + '\n' +
                "        parent=" + parent + '\n' + "        parentPath=\"" + parentPath + '\"' + '\n' +
                "        type=" + type + '\n' + "        method=\"" + method + '\"' + '\n' +
                "        description=\"" + description + '\"' + '\n' + "        dataId=\"" + dataId + '\"' + '\n' +
                "        child=\"" + child + '\"' + '\n' + "    }SystemFunction" + "\n";
    }
}
