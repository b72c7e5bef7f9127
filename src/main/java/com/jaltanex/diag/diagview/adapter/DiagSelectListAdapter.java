/*
 * Shows each DiagSelectItem as a checkbox whose label and checked state are read from the item on
 * every getView. No click handler is attached here, so a tap does not change the item and the
 * item's flag is restored on the next redraw.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jaltanex.adiagservice.data.DiagSelectItem;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 选择列表：type 0 单选，1 多选；勾选状态由界面改 DiagSelectItem 后刷新
 */
public class DiagSelectListAdapter extends ItemListAdapter<DiagSelectItem> {
    // type 0 单选，1 多选：勾选规则在界面里
    private final int type;

    public DiagSelectListAdapter(Context context, List<DiagSelectItem> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.diag_select_item, convertView, parent);
        CheckBox box = convertView.findViewById(R.id.checkBox);
        box.setText(list.get(position).getName());
        // Set on every call because a recycled view would otherwise keep the previous item's tick.
        box.setChecked(list.get(position).isCheck());
        return convertView;
    }
}
