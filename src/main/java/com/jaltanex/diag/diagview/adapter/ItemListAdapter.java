/*
 * Shared base for the list adapters: it holds a context and the backing list, answers count and
 * item lookups straight from that list, and uses the position as the default row id. It creates a
 * row view from a layout only when the list offers none to reuse, and subclasses supply getView.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 诊断界面各列表的共同部分：context 和数据列表，行 id 默认为位置，行视图不可复用时按布局生成
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> list;

    protected ItemListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Subclasses whose items carry their own ids override this.
        return position;
    }

    protected View inflate(int layout, View convertView, ViewGroup parent) {
        // Reuse assumes the recycled view came from the same layout. Inflating with the parent and
        // attachToRoot false applies the parent's layout params without adding the view to it.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }
}
