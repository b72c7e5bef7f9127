/*
 * Single-choice list of comparable playback file names, one CheckBox per row. The chosen row is
 * held only in checkPos; binding checks the row that matches it and unchecks all others, so at
 * most one row shows as checked.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 可比较的回放文件列表，单选；checkPos 为 -1 表示未选
 */
public class CompareDataListAdapter extends ItemListAdapter<String> {
    private int checkPos = -1;

    public CompareDataListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        // This does not refresh the rows; checked boxes change only when the list binds its views
        // again.
        this.checkPos = checkPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.diag_select_item, convertView, parent);
        CheckBox box = convertView.findViewById(R.id.checkBox);
        box.setText(list.get(position));
        // With checkPos at -1, every row is unchecked.
        box.setChecked(position == checkPos);
        return convertView;
    }
}
