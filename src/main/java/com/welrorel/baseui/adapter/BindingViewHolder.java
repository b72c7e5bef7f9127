/*
 * Base holder that wraps a ViewBinding, uses its root as the item view, and routes payload binds
 * to either a partial refresh or a full onBind.
 */
package com.welrorel.baseui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * 请重写{@link BindingViewHolder#onBind(int)}，实现数据1对1映射
 *
 * @param <VB> ViewBinding
 */
public abstract class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    protected VB viewBinding;

    public BindingViewHolder(VB viewBinding) {
        // The binding's root has to reach super first, so the private constructor receives it and
        // the binding is stored afterwards.
        this(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    private BindingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(int position);

    /**
     * Any non-empty payload list triggers partRefresh; null or empty means a full rebind.
     */
    public void onBind(int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {
            // 局部刷新
            partRefresh(position);
        } else {
            // 全部刷新(Example:数据集替换了)
            onBind(position);
        }
    }

    public void partRefresh(int position) {
        // The default partial refresh is a full rebind; override it to update only the views a
        // payload affects.
        onBind(position);
    }
}
