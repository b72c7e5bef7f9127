/*
 * Abstract RecyclerView adapter whose holders must extend its nested ViewHolder, and whose
 * subclasses return the data object at a position through getItem.
 */
package com.welrorel.baseui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表适配器的基类，按位置取数据
 */
public abstract class ExpoBaseAdapter<VH extends ExpoBaseAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract Object getItem(int position);

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
