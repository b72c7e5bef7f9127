/*
 * Adapter base built on ExpoBaseAdapter that keeps a raw item list, inflates each row from a
 * layout id chosen by subclasses, and hands the view to a subclass-made holder. The chained init
 * methods set context, listeners and list, and inflation needs context set first. Binding passes
 * only the position to the holder. Helpers format epoch milliseconds as date or time strings
 * through Calendar.
 */
package com.welrorel.baseui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.List;

public abstract class ExpoListAdapter<VH extends ExpoListAdapter.ViewHolder> extends ExpoBaseAdapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List itemList;
    protected View.OnClickListener onClickListener;
    protected View.OnLongClickListener onLongClickListener;

    /**
     * Returns this cast to the caller's expected type so calls can chain; the cast is unchecked.
     */
    public final <A extends ExpoListAdapter> A initContext(Context context) {
        this.context = context;
        return (A) this;
    }

    public final <A extends ExpoListAdapter> A initOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return (A) this;
    }

    public final <A extends ExpoListAdapter> A initOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return (A) this;
    }

    public final <A extends ExpoListAdapter> A initItemList(List itemList) {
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
    protected abstract VH getViewHolder(View view);

    protected View inflateView(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the row's root layout params are resolved against the parent
        // without adding the view to it.
        return LayoutInflater.from(context).inflate(getItemLayout(viewType), viewGroup, false);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Final, so subclasses shape creation through getItemLayout, getViewHolder or an
        // overridden inflateView.
        return getViewHolder(inflateView(parent, viewType));
    }

    public void setContent(List itemList, boolean refreshUI) {
        // Stores the reference without copying; with refreshUI false nothing is redrawn until the
        // caller notifies.
        this.itemList = itemList;
        if (refreshUI) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    public void setContent(List itemList) {
        setContent(itemList, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.onBind(position);
    }

    /**
     * Non-static inner class, so every holder belongs to one adapter instance and can read its
     * itemList, context and listeners directly.
     */
    public abstract class ViewHolder extends ExpoBaseAdapter.ViewHolder {

        public ViewHolder(View rootView) {
            super(rootView);
        }

        /**
         * 绑定数据
         */
        public abstract void onBind(int position);
    }

    protected Calendar getCalendar(long currentTimeMillis) {
        // Calendar.getInstance uses the device's default time zone, so the same millis can give
        // different dates and hours on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        return calendar;
    }

    /**
     * 将毫秒转化为日期
     */
    protected String millis2Date(long currentTimeMillis) {
        Calendar calendar = getCalendar(currentTimeMillis);
        // Calendar.MONTH is zero-based, hence the plus one; for year 987, month field 2 and day 5
        // this gives "0987-03-05".
        return String.format("%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));
    }

    /**
     * 将毫秒转化为时间
     */
    protected String millis2Time(long currentTimeMillis) {
        // The default pattern pads the year to four digits and month, day, hour and minute to two,
        // e.g. "0987-03-05 09:07".
        return millis2Time("%04d-%02d-%02d %02d:%02d", currentTimeMillis);
    }

    /**
     * 将毫秒转化为时间
     *
     * @param formatter         格式
     */
    protected String millis2Time(String formatter, long currentTimeMillis) {
        Calendar calendar = getCalendar(currentTimeMillis);
        // Arguments always come in the order year, month, day, hour of day, minute; a custom
        // formatter must consume them in that order, extra arguments are ignored, and more than
        // five specifiers throws MissingFormatArgumentException.
        return String.format(formatter,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    protected int getColor(@ColorRes int colorId) {
        // Needs context from initContext.
        return ContextCompat.getColor(context, colorId);
    }
}
