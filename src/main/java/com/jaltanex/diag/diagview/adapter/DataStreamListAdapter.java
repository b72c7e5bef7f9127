/*
 * List adapter for data-stream rows that shows each item's name and its value converted by
 * UnitHelper for the unit type fixed at construction. Row ids come from the items, so a list view
 * can track rows by item rather than by position.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltanex.adiagservice.data.DiagDataStreamItem;
import com.jaltanex.diag.tablet_view.R;
import com.jaltanex.diag.utils.UnitHelper;

import java.util.List;

/**
 * 数据流列表（名称 dataStreamName、值 dataStreamValue），值按单位制换算后显示
 */
public class DataStreamListAdapter extends ItemListAdapter<DiagDataStreamItem> {
    /** 单位制改变后的附加处理 */
    public interface UnitChangeListener {
        void onUnitChanged();
    }

    private final List<DiagDataStreamItem> allList;
    /**
     * This is fixed for the adapter's life; a new unit setting needs a new adapter.
     */
    private final int unitType;
    private UnitChangeListener unitChangeListener;

    public DataStreamListAdapter(Context context, List<DiagDataStreamItem> list, List<DiagDataStreamItem> allList, int unitType) {
        super(context, list);
        this.allList = allList;
        this.unitType = unitType;
    }

    public DataStreamListAdapter setUnitChangeListenerAddition(UnitChangeListener listener) {
        this.unitChangeListener = listener;
        return this;
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's own id instead of the position, so the same item keeps its id when the
        // list is filtered or reordered.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.data_stream_item, convertView, parent);
        DiagDataStreamItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.dataStreamName)).setText(item.getName());
        String value = item.getValue();
        ((TextView) convertView.findViewById(R.id.dataStreamValue)).setText(
                value == null ? "" : UnitHelper.metricOrInch(value, unitType));
        return convertView;
    }
}
