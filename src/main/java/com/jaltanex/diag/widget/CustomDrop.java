/*
 * A drop-down selector: tapping the inflated row opens or closes a PopupWindow holding a ListView,
 * and tapping an entry shows its text in the row, marks it selected, tells the listener and closes
 * the popup. Items are DropTextItem objects shared by two lists: mDataOrig holds every item and
 * backs the position-based methods, while mData is what the adapter shows and omits the selected
 * item when hideSelected is set. Selection is matched by each item's index id, not by position.
 */
package com.jaltanex.diag.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltanex.diag.tablet_view.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDrop extends LinearLayout {
    protected TextView mDropText;
    protected ListView listView;
    protected PopupWindow popupWindow = null;
    protected DropListAdapter mDropListAdapter;
    /**
     * Visible entries read by DropListAdapter; rebuilt from mDataOrig whenever hideSelected must
     * drop the selected item.
     */
    protected List<DropTextItem> mData;
    /**
     * Every item in order; positions given to removeItem, insertItem and setSelected, and returned
     * by getSelectedItemId, refer to this list.
     */
    protected List<DropTextItem> mDataOrig;
    protected DropItemSelectedListener listener;
    protected View root;
    protected ImageView arrow;
    protected int dropTextSize = 20;
    protected int dropItemTextSize = 20;
    protected boolean hideSelected;
    protected int resDropBg;
    protected int resDropListBg;
    /**
     * Next id for a new item; after the constructor it only grows, even across removeItem and
     * clearDrop, so ids stay unique.
     */
    private int childIndex;

    public CustomDrop(Context context) {
        this(context, null);
    }

    public CustomDrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read before initView because it applies resDropBg and resDropListBg.
        parseAttrs(context, attrs);
        initData();
        initView();
    }

    /**
     * Sizes default to 20 px and backgrounds to the bundled drawables; the TypedArray is recycled
     * in finally even if a lookup throws.
     */
    protected void parseAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.CustomDrop);
            dropTextSize = ta.getDimensionPixelSize(R.styleable.CustomDrop_dropTextSize, 20);
            dropItemTextSize = ta.getDimensionPixelSize(R.styleable.CustomDrop_dropItemTextSize, 20);
            resDropBg = ta.getResourceId(R.styleable.CustomDrop_dropBackground, R.drawable.drop_bg);
            resDropListBg = ta.getResourceId(R.styleable.CustomDrop_dropListBackground, R.drawable.custom_drop_list_bg);
        } finally {
            if (null != ta) {
                ta.recycle();
            }
        }
    }

    protected void initData() {
        mData = new ArrayList<>();
        mDataOrig = new ArrayList<>();
        hideSelected = false;

        childIndex = 0;
    }

    protected void initView() {
        // With a non-null parent, inflate attaches the layout to this view and returns it, so root
        // is this CustomDrop and the click covers the whole control.
        root = inflate(getContext(), R.layout.custom_drop, this);
        mDropText = (TextView) findViewById(R.id.tv_drop_name);
        arrow = (ImageView) findViewById(R.id.iv_drop_arrow);
        root.setBackgroundResource(resDropBg);

        //点击列表开关事件
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow == null) {
                    showPopWindow();
                } else {
                    closePopWindow();
                }

            }
        });
        initDropList();
    }

    protected void initDropList() {
        listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.custom_drop_list_divider_color)));
        listView.setDividerHeight(getContext().getResources().getDimensionPixelSize(R.dimen.dp_1));
        mDropListAdapter = new DropListAdapter();
        listView.setAdapter(mDropListAdapter);
        listView.setBackgroundResource(resDropListBg);
        //选中item事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is a position in mData, which differs from mDataOrig when an item is hidden:
                // with A, B, C and B selected under hideSelected, mData is A, C and tapping C
                // gives i = 1, which is what the listener receives, while getSelectedItemId
                // afterwards returns 2.
                setDropText(mData.get(i).text);

                for (DropTextItem item : mDataOrig) {
                    item.selected = item.index == mData.get(i).index;
                }

                // Refreshes at once rather than through the debounced notifyData.
                if (hideSelected) {
                    mData.clear();
                    for (DropTextItem item : mDataOrig) {
                        if (!item.selected) {
                            mData.add(item);
                        }
                    }
                    mDropListAdapter.notifyDataSetChanged();
                }

                if (listener != null) {
                    listener.onItemSelected(i);
                }
                closePopWindow();
            }
        });
    }

    public void setDropText(String msg) {
        mDropText.setText(msg);
    }

    public void setHideSelected(boolean hideSelected) {
        this.hideSelected = hideSelected;
    }

    public void addItem(String item) {
        DropTextItem dropTextItem = new DropTextItem(item, childIndex++);
        mDataOrig.add(dropTextItem);
        mData.add(dropTextItem);
        notifyData();
    }

    /**
     * index is an mDataOrig position; one at or past the end is ignored. Removing the selected
     * item blanks the shown text.
     */
    public void removeItem(int index) {
        if (index < mDataOrig.size()) {
            DropTextItem item = mDataOrig.get(index);
            if (item.selected) {
                setDropText("");
            }
            mData.remove(item);
            mDataOrig.remove(item);
            notifyData();
        }
    }

    public void insertItem(int index, String item) {
        DropTextItem dropTextItem = new DropTextItem(item, childIndex++);
        // An index at or past the end appends; mData is then rebuilt so the new item takes its
        // place in the visible order.
        if (index < mDataOrig.size()) {
            mDataOrig.add(index, dropTextItem);
        } else {
            mDataOrig.add(dropTextItem);
        }

        mData.clear();
        for (DropTextItem i : mDataOrig) {
            if (!hideSelected || !i.selected) {
                mData.add(i);
            }
        }
        mDropListAdapter.notifyDataSetChanged();
    }

    public void clearDrop() {
        mDataOrig.clear();
        mData.clear();
        notifyData();
        setDropText("");
    }

    /**
     * Yields -1 when nothing is selected, including on an empty list.
     */
    public int getSelectedItemId() {
        for (int i = 0; i < mDataOrig.size(); ++i) {
            DropTextItem dropTextItem = mDataOrig.get(i);
            if (dropTextItem.selected) {
                return i;
            }
        }
        return -1;
    }

    public String getSelectedItem() {
        String ret = null;
        for (int i = 0; i < mDataOrig.size(); ++i) {
            DropTextItem dropTextItem = mDataOrig.get(i);
            if (dropTextItem.selected) {
                ret = dropTextItem.text;
                break;
            }
        }
        return ret != null ? ret : "";
    }

    public int getCount() {
        return mDataOrig.size();
    }

    /**
     * Each call drops the pending refresh and schedules another, so three addItem calls in quick
     * succession produce one notifyDataSetChanged about 500 ms after the last.
     */
    private void notifyData() {
        //合并短时间内的多次刷新
        removeCallbacks(notifyRunnable);
        postDelayed(notifyRunnable, 500);
    }

    Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            mDropListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Does not call the listener. A negative id only blanks the text and leaves the selected flags
     * as they were; an id at or past the end does nothing.
     */
    public void setSelected(int id) {
        if (id < 0) {
            setDropText("");
            return;
        }
        if (id < mDataOrig.size()) {
            setDropText(mDataOrig.get(id).text);
            for (DropTextItem item : mDataOrig) {
                item.selected = mDataOrig.get(id).index == item.index;
            }
            if (hideSelected) {
                mData.clear();
                for (DropTextItem item : mDataOrig) {
                    if (!item.selected) {
                        mData.add(item);
                    }
                }
                notifyData();
            }
        }
    }

    protected void showPopWindow() {
        //绘制下拉列表弹窗
        root.setSelected(true);
        arrow.setSelected(true);
        // The popup matches this view's width and wraps the list height; being outside-touchable
        // and focusable, a touch outside dismisses it through the listener below.
        popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(this);
        // Applies any refresh still waiting in notifyData's delay.
        mDropListAdapter.notifyDataSetChanged();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, outside touches included, so the row and arrow lose
                // their selected look and the next tap reopens the list.
                root.setSelected(false);
                arrow.setSelected(false);
                popupWindow = null;
            }
        });
    }

    protected void closePopWindow() {
        // Expects popupWindow to be non-null; dismiss also fires the listener above, which clears
        // the field too.
        popupWindow.dismiss();
        popupWindow = null;
    }

    //条目选中事件接口
    public interface DropItemSelectedListener {
        void onItemSelected(int index);
    }

    public void setOnItemSelectedListener(DropItemSelectedListener listener){
        this.listener = listener;
    }

    public static class DropTextItem {
        public DropTextItem(String text, int index) {
            this.text = text;
            this.index = index;
            this.selected = false;
        }

        public String text;
        public int index;
        public boolean selected;
    }

    public class DropListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are visible positions, not DropTextItem.index values.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled rows reuse the Holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_drop_item, viewGroup, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(mData.get(i).text);
            return convertView;
        }

        class Holder {
            public TextView tv;

            public Holder(View view) {
                tv = (TextView) view.findViewById(R.id.textView);
            }
        }
    }

}
