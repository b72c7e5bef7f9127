package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 可比较的回放文件列表，单选；checkPos 为 -1 表示未选
 */
public class CompareDataListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    private int checkPos = -1;

    public CompareDataListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.diag_select_item, parent, false);
        }
        CheckBox box = convertView.findViewById(R.id.checkBox);
        box.setText(list.get(position));
        box.setChecked(position == checkPos);
        return convertView;
    }
}
