package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 数据流表格：名称（tvName）、值和单位（tvValue，超出范围为红色）、比较值（tvValueCompareLayout）
 */
public class StreamListAdapter extends BaseAdapter {
    private final Context context;
    private final List<StreamItem> list;

    public StreamListAdapter(Context context, List<StreamItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StreamItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stream_list_item, parent, false);
        }
        StreamItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        TextView value = convertView.findViewById(R.id.tvValue);
        value.setText(join(item.getValue(), item.getUnit()));
        value.setTextColor(item.getOutOfRange() ? Color.RED : Color.BLACK);
        View compare = convertView.findViewById(R.id.tvValueCompareLayout);
        compare.setVisibility(item.getCompareVisible() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tvValueCompare)).setText(item.getValueCompare() == null ? "" : item.getValueCompare());
        return convertView;
    }

    static String join(String value, String unit) {
        return (value == null ? "" : value) + (unit == null || unit.isEmpty() ? "" : " " + unit);
    }
}
