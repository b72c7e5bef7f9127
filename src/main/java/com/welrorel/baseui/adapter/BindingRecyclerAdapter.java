/*
 * Base RecyclerView adapter that keeps a raw item list and hands view creation to subclasses and
 * per-row binding to BindingViewHolder. Callers set it up through the chained init methods;
 * onCreateViewHolder builds a LayoutInflater from context, so initContext must run before the
 * RecyclerView asks for holders. Both bind paths pass only the position, plus payloads when
 * present, to the holder. getItemCount treats a null list as empty.
 */
package com.welrorel.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 适用于{@link androidx.viewbinding.ViewBinding}
 * 若使用{@link Object}的Setter/Getter方式添加数据源，请使用{@link #getItem(int)}，定制其他操作请重写{@link #setContent(List, boolean)}
 *
 * @param <VH> ViewHolder
 */
public abstract class BindingRecyclerAdapter<VH extends BindingViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List itemList;
    protected View.OnClickListener onClickListener;
    protected View.OnLongClickListener onLongClickListener;

    {
        // Stable ids are off, because getItemId returns the position, so an item's id is its current
        // index and shifts when items before it are inserted or removed.
        setHasStableIds(false);
    }

    /**
     * Returns this, cast to whatever adapter type the call site expects, so setup calls can chain;
     * the cast is unchecked, so assigning to an unrelated subclass fails with ClassCastException
     * at the call site.
     */
    public final <A extends BindingRecyclerAdapter> A initContext(Context context) {
        this.context = context;
        return (A) this;
    }

    public final <A extends BindingRecyclerAdapter> A initOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return (A) this;
    }

    public final <A extends BindingRecyclerAdapter> A initOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return (A) this;
    }

    public final <A extends BindingRecyclerAdapter> A initItemList(List itemList) {
        this.itemList = itemList;
        return (A) this;
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses context rather than the inflater field, which nothing here assigns, so a null
        // context at this point fails inside LayoutInflater.from.
        return createHolder(LayoutInflater.from(context), parent, viewType);
    }

    protected abstract VH createHolder(LayoutInflater from, ViewGroup parent, int viewType);

    public List getItemList() {
        return itemList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list change what the adapter
     * shows; with refreshUI false the caller must send its own notify call before the RecyclerView
     * sees the new data.
     */
    public void setContent(List itemList, boolean refreshUI) {
        this.itemList = itemList;
        if (refreshUI)
            notifyDataSetChanged();
    }

    public void setContent(List itemList) {
        setContent(itemList, true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks for getItem while the
        // list is unset.
        return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
        // Valid positions run from 0 to size minus 1; anything else throws from List.get.
        return itemList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Payload variant: the holder decides between a partial and a full refresh.
        holder.onBind(position, payloads);
    }

    protected int getColor(@ColorRes int colorId) {
        // Resolves against context, so initContext must have been called.
        return ContextCompat.getColor(context, colorId);
    }
}
