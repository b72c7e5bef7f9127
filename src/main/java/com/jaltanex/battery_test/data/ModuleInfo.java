/*
 * Maps one row of the module table and exposes it as a text menu item whose index is the row id
 * and whose label is the name. BatteryTestMenuDb.fillModuleList selects these rows by mod_id and
 * attaches the resulting list to an EntryInfo.
 */
package com.jaltanex.battery_test.data;

import com.jaltanex.diag.data.menu.FcarTextMenuItem;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 诊断模块信息
 *
 */
@Table(name = "module")
public class ModuleInfo implements FcarTextMenuItem {
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Group key rather than a unique key: several rows can share it, and the lookup selects all of
     * them by equality.
     */
    @Column(name = "mod_id")
    private String modId;
    @Column(name = "name")
    private String name;
    @Column(name = "node")
    private String node;

    public int getId() {
        return id;
    }

    public ModuleInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getModId() {
        return modId;
    }

    public ModuleInfo setModId(String modId) {
        this.modId = modId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ModuleInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getNode() {
        return node;
    }

    public ModuleInfo setNode(String node) {
        this.node = node;
        return this;
    }

    @Override
    public String toString() {
        return "\n    ModuleInfo{" +
                "\n        id=" + id +
                "\n        modId=\"" + modId + "\"" +
                "\n        name=\"" + name + "\"" +
                "\n        node=\"" + node + "\"" +
                "\n    }ModuleInfo\n";
    }

    /**
     * Returns the int id boxed as an Integer for use as the item index.
     */
    @Override
    public Object getInd() {
        return getId();
    }

    @Override
    public String getText() {
        return getName();
    }

}
