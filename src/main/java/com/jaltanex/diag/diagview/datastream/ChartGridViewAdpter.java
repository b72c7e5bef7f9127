/*
 * Fills a grid with one LineChartView per StreamItem. A chart the grid hands back is reused;
 * otherwise a new chart is created with full width and a height of 240 pixels. Each call sets the
 * chart's number, its name with unit and its current value, and row ids come from the item ids.
 */
package com.jaltanex.diag.diagview.datastream;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.jaltanex.diag.diagview.LineChartView;
import com.jaltanex.diag.diagview.adapter.ItemListAdapter;

import java.util.List;

/**
 * 数据流曲线图网格：每项一张 LineChartView，刷新时把当前值加到曲线上
 */
public class ChartGridViewAdpter extends ItemListAdapter<StreamItem> {
    public ChartGridViewAdpter(Context context, List<StreamItem> list) {
        super(context, list);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineChartView chart = convertView instanceof LineChartView ? (LineChartView) convertView : new LineChartView(context);
        if (convertView == null) {
            // Only a new chart needs layout params; a reused chart keeps its own.
            chart.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
        }
        StreamItem item = list.get(position);
        // The label is one-based: the item with id 0 shows "1".
        chart.setNumStr(String.valueOf(item.getId() + 1));
        chart.setNameStr(StreamListAdapter.join(item.getName(), item.getUnit()));
        chart.setValStr(item.getValue());
        return chart;
    }
}
