/*
 * Shows each StreamItem as a table row: its name, its value joined with its unit, and a comparison
 * value whose whole layout is hidden unless the item asks for it. Out-of-range values are painted
 * red and the rest black, and row ids are the item ids.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.diag.diagview.adapter.ItemListAdapter;
import com.jaltanex.diag.tablet_view.R;

import java.util.List;

/**
 * 数据流表格：名称（tvName）、值和单位（tvValue，超出范围为红色）、比较值（tvValueCompareLayout）
 */
public class StreamListAdapter extends ItemListAdapter<StreamItem> {
    public StreamListAdapter(Context context, List<StreamItem> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.stream_list_item, convertView, parent);
        StreamItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getName());
        TextView value = convertView.findViewById(R.id.tvValue);
        value.setText(join(item.getValue(), item.getUnit()));
        // The colour is set both ways because a recycled row may still be red from an earlier
        // item.
        value.setTextColor(item.getOutOfRange() ? Color.RED : Color.BLACK);
        View compare = convertView.findViewById(R.id.tvValueCompareLayout);
        compare.setVisibility(item.getCompareVisible() ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tvValueCompare)).setText(item.getValueCompare() == null ? "" : item.getValueCompare());
        return convertView;
    }

    /**
     * Examples: ("12.5", "V") gives "12.5 V", ("3", null) gives "3", and (null, "V") gives " V"; a
     * space is added only before a non-empty unit.
     */
    static String join(String value, String unit) {
        return (value == null ? "" : value) + (unit == null || unit.isEmpty() ? "" : " " + unit);
    }
}
