/*
 * Contract for a data-stream screen: init with a title and JSON parameters, addItem once per
 * entry, then repeated setItemValue calls. The screen also handles clicks and going back, and
 * supplies lines for a report.
 */
package com.jaltanex.diag.diagview.ifunc;

import android.view.View;

import com.jaltanex.diag.diagview.datastream.StreamItem;

import java.util.List;

/**
 * 数据流界面：诊断程序添加数据流项并刷新它们的值
 */
public interface IStreamInterface extends View.OnClickListener {
    void init(String title, String jsonParam);

    void addItem(int id, String name, String unit, String jsonParam);

    StreamItem setItemValue(int id, String value);

    /** 该项当前是否显示（程序只刷新显示的项） */
    boolean isItemVisible(int id);

    List<String> getDataForReport();

    void goBack();
}
