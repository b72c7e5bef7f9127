/*
 * RecyclerView adapter base that keeps a raw item list, inflates rows from subclass-supplied
 * layout ids, and wraps each row in a subclass-made inner ViewHolder. Setup runs through chained
 * init methods, and context must be set before holders are created. Bind calls pass the position,
 * plus payloads when present, to the holder, which chooses between a partial refresh and a full
 * onBind. Stable ids are on, and the id reported for each row is its position.
 */
package com.welrorel.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ExpoRecyclerAdapter<VH extends ExpoRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List itemList;
    protected View.OnClickListener onClickListener;
    protected View.OnLongClickListener onLongClickListener;

    {
        // With stable ids on, the RecyclerView matches rows across notifyDataSetChanged by
        // getItemId, which here is the position index.
        setHasStableIds(true);
    }

    public final <A extends ExpoRecyclerAdapter> A initContext(Context context) {
        this.context = context;
        return (A) this;
    }

    public final <A extends ExpoRecyclerAdapter> A initOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return (A) this;
    }

    public final <A extends ExpoRecyclerAdapter> A initOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return (A) this;
    }

    /**
     * Stores the list reference; a null list reads as zero items.
     */
    public final <A extends ExpoRecyclerAdapter> A initItemList(List itemList) {
        this.itemList = itemList;
        return (A) this;
    }

    public List getItemList() {
        return itemList;
    }

    protected abstract int getItemLayout(int viewType);

    /**
     * 通过[inflateView]方法产生View
     */
    protected abstract VH createHolder(View view);

    protected View inflateView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(context).inflate(getItemLayout(viewType), viewGroup, false);
    }

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Final; subclasses customise through getItemLayout, createHolder or inflateView.
        return createHolder(inflateView(parent, viewType));
    }

    public void setContent(List itemList, boolean refreshUI) {
        // Keeps the reference rather than copying; refreshUI false leaves notifying to the caller.
        this.itemList = itemList;
        if (refreshUI) {
            notifyDataSetChanged();
        }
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
        return itemList == null ? 0 : itemList.size();
    }

    public Object getItem(int position) {
        // Valid positions are 0 to size minus 1.
        return itemList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        holder.onBind(position, payloads);
    }

    /**
     * Inner class bound to one adapter instance; it keeps the root view for id lookups.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public View getView(@IdRes int viewId) {
            // Searches the row's subtree on every call and returns null when the id is absent.
            return rootView.findViewById(viewId);
        }

        public View getRootView() {
            return rootView;
        }

        protected void bindView(View view) {

        }

        /**
         * 绑定数据
         */
        public abstract void onBind(int position);

        /**
         * bindView runs inside the constructor before rootView is assigned, so overrides must use
         * the view argument, not getRootView or getView. Subclass fields with initializers are set
         * after this constructor returns and overwrite values assigned in bindView.
         */
        public ViewHolder(View rootView) {
            super(rootView);
            bindView(rootView);
            this.rootView = rootView;
        }

        /**
         * A non-empty payload list leads to partRefresh; null or empty leads to a full onBind.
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
            // Defaults to a full rebind; override it to touch only the views that changed.
            onBind(position);
        }
    }

    protected int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
