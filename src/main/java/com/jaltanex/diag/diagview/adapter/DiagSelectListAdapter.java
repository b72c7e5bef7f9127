package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jaltanex.adiagservice.data.DiagSelectItem;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 选择列表：type 0 单选，1 多选；勾选状态由界面改 DiagSelectItem 后刷新
 */
public class DiagSelectListAdapter extends BaseAdapter {
    private final Context context;
    private final List<DiagSelectItem> list;
    // type 0 单选，1 多选：勾选规则在界面里
    private final int type;

    public DiagSelectListAdapter(Context context, List<DiagSelectItem> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiagSelectItem getItem(int position) {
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
        box.setText(list.get(position).getName());
        box.setChecked(list.get(position).isCheck());
        return convertView;
    }
}
