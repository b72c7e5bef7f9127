/*
 * Shows each DiagMenuItem as a button labelled with its text, reusing row views through the shared
 * inflate helper. Row ids are the menu items' own ids rather than positions, so code that receives
 * a row id gets the menu item's id directly.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 菜单网格：每项一个按钮（menu_button）；点击由网格的 OnItemClickListener 处理
 */
public class DiagMenuListAdapter extends ItemListAdapter<DiagMenuItem> {
    public DiagOnClickListener listener;
    /** 当前车型的信息 */
    public Bundle mCarInfo;

    public DiagMenuListAdapter(Context context, List<DiagMenuItem> list) {
        super(context, list);
    }

    /**
     * Replaces the position-based id of ItemListAdapter with the item's id.
     */
    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.diag_menu_item, convertView, parent);
        Button button = convertView.findViewById(R.id.menu_button);
        button.setText(list.get(position).getText());
        return convertView;
    }
}
