/*
 * Database row for table entry_func_mask that sets, for one entry string and one model_id, whether
 * a function, identified by func_type and func_id, is shown. The show flag is an int, not a
 * boolean. Only type, id and show can be read through getters.
 */
package com.jaltanex.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 菜单入口的功能掩码：某车型某入口下各功能是否显示
 */
@Table(name = "entry_func_mask")
public class EntryFuncMask {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "entry")
    private String entry;
    @Column(name = "model_id")
    private int modelId;
    @Column(name = "func_type")
    private int funcType;
    @Column(name = "func_id")
    private String funcId;
    @Column(name = "show")
    private int show;

    public int getFuncType() {
        return funcType;
    }

    public String getFuncId() {
        return funcId;
    }

    public int getShow() {
        return show;
    }
}
