package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jaltanex.diag.diagview.DiagOnClickListener;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 按钮网格（diag_act_btn_item，按钮 id act_button1）：点击第 n 个按钮交给 doActBtnClick(n)
 */
abstract class ButtonListAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<String> list;

    ButtonListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract DiagOnClickListener listener();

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
            convertView = LayoutInflater.from(context).inflate(R.layout.diag_act_btn_item, parent, false);
        }
        Button button = convertView.findViewById(R.id.act_button1);
        button.setText(list.get(position));
        button.setOnClickListener(v -> {
            DiagOnClickListener l = listener();
            if (l != null) l.doActBtnClick(position);
        });
        return convertView;
    }
}
