/*
 * Holds one part of a function mask as two UniqueArrayList string lists, written to JSON under
 * HIDE and SHOW. Entries go in through putFunction, where the sign of the type picks the list.
 * releaseEmpty nulls out empty lists so that they drop out of the JSON.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 单项功能屏蔽信息
 */
public class FuncMaskItem implements Serializable {
    @JSONField(name = "HIDE")
    private UniqueArrayList<String> hide;
    @JSONField(name = "SHOW")
    private UniqueArrayList<String> show;

    public FuncMaskItem() {
        hide = new UniqueArrayList<>();
        show = new UniqueArrayList<>();
    }

    public UniqueArrayList<String> getHide() {
        return hide;
    }

    public FuncMaskItem setHide(UniqueArrayList<String> hide) {
        this.hide = hide;
        return this;
    }

    public UniqueArrayList<String> getShow() {
        return show;
    }

    public FuncMaskItem setShow(UniqueArrayList<String> show) {
        this.show = show;
        return this;
    }

    private UniqueArrayList<String> getList(int type) {
        UniqueArrayList<String> list;
        // Only a positive type selects show. Zero and negatives select hide, so putFunction(0, f)
        // and putFunction(-1, f) both add to hide.
        if (type > 0) {
            list = show;
        } else {
            list = hide;
        }
        return list;
    }

    public void putFunction(int type, String function) {
        // Throws NullPointerException if releaseEmpty or a setter has left the chosen list null.
        getList(type).add(function);
    }

    public FuncMaskItem releaseEmpty() {
        //1.先把空的list设置为null
        if (show != null && show.isEmpty()) {
            // Replaces each empty list with null and returns null when neither list has content.
            // After this call a putFunction aimed at a nulled list fails.
            setShow(null);
        }
        if (hide != null && hide.isEmpty()) {
            setHide(null);
        }
        return isEmpty() ? null : this;
    }

    /**
     * Excluded from fastjson in both directions, so no "empty" property is written or read. A null
     * list and an empty list count the same.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isEmpty() {
        return (show == null || show.isEmpty()) &&
                (hide == null || hide.isEmpty());
    }

    @Override
    public String toString() {
        return "\n    FuncMaskItem{" +
                "\n        hide=" + hide +
                "\n        show=" + show +
                "\n    }FuncMaskItem\n";
    }
}
