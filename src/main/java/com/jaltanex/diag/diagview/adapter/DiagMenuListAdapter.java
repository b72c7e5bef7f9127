package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 菜单网格：每项一个按钮（menu_button）；点击由网格的 OnItemClickListener 处理
 */
public class DiagMenuListAdapter extends BaseAdapter {
    public DiagOnClickListener listener;
    /** 当前车型的信息 */
    public Bundle mCarInfo;
    private final Context context;
    private final List<DiagMenuItem> list;

    public DiagMenuListAdapter(Context context, List<DiagMenuItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiagMenuItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.diag_menu_item, parent, false);
        }
        Button button = convertView.findViewById(R.id.menu_button);
        button.setText(list.get(position).getText());
        return convertView;
    }
}
