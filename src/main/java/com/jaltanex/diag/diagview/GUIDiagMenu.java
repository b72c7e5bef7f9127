/*
 * Shows diagnostic menu entries as a two-column grid with a search filter, an optional info text
 * area below it, and a long-press popup that shows an entry's full text. Entries arrive through
 * insertMenu or setMenuText into mMenuList, which backs the shared adapter. Typing in the search
 * box swaps in a temporary adapter over filtMenuList, and clearing the box puts the shared adapter
 * back. On click, setCurMenuList picks whichever list is on screen, so the position resolves to
 * the right item id, which is sent to the click listener with the grid's scroll offset. Once
 * setDiagClickListener supplies a DTC entry string, new items are built as DTC entries that carry
 * a lookup URL made from the diagnostic bundle.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltanex.adiagservice.container.IMenuDtcContainer;
import com.jaltanex.adiagservice.data.DiagMenuItem;
import com.jaltanex.adiagservice.task.TimerProxy;
import com.jaltanex.diag.diagview.adapter.DiagMenuListAdapter;
import com.jaltanex.diag.tablet_view.R;
import com.jaltanex.diag.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/*!
 @brief      View menu
 */
public class GUIDiagMenu extends BaseView implements IMenuDtcContainer {

    /// Info text shown below the menu
    protected TextView info;
    /// View menu
    protected AbsListView mGridView = null;
    /// Menu data
    protected List<DiagMenuItem> mMenuList = new ArrayList<>();
    /**
     * Items that matched the last search key. It is null until the first search, and an empty list
     * tells setCurMenuList that no filter is active.
     */
    private List<DiagMenuItem> filtMenuList = null;
    /// Current menu list
    protected List<DiagMenuItem> curMenuList = null;
    /// Menu adapter
    protected DiagMenuListAdapter mAdapter = null;
    /// Menu tips window
    protected PopupWindow popupWindow;
    /// Entry string for view DTC list
    protected String dtcItem;
    /// Context
    private Context mContext;
    /**
     * Pending delayed-scroll task from handlePos; TimerProxy.reCreate replaces it on each call.
     */
    TimerProxy timer;

    public GUIDiagMenu(Context context, String title) {
        super(context);

        mContext = context;
        setTitle(title);

        // mContext must already be assigned here because showReportBtn reads it to decide the last
        // flag.
        initActionBar(true, true, false, false, true, showReportBtn());

        // The adapter is created before diagMenuInit because that method attaches it to the grid,
        // and setFullMenu later reattaches this same instance.
        mAdapter = new DiagMenuListAdapter(mContext, mMenuList);
        diagMenuInit(context);
    }

    protected boolean showReportBtn() {
        return getBool(mContext, R.bool.GUIDiagMenu_Report);
    }

    protected void diagMenuInit(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        info = new TextView(context);
        info.setTextColor(Color.BLACK);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.diag_menu_text_size));
        info.setPadding(10, 10, 10, 10);
        info.setGravity(Gravity.CENTER_VERTICAL);
        // Stays hidden until setMenuMessage receives non-empty text.
        info.setVisibility(View.GONE);

        // gridview
        mGridView = new MyGridView(context);
        mGridView.setPadding(20, 1, 20, 1);
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        ((GridView) mGridView).setNumColumns(2);
        // A height of 0 with weight 1 gives the grid all the vertical space the info scroll view
        // does not use.
        ll.addView(mGridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // AutoFitScrollView collapses to zero height while the info text is blank, and it caps its
        // height at 120 px.
        ScrollView scrollView = new AutoFitScrollView(context);
        scrollView.setBackgroundResource(R.drawable.rect_stroke);
        scrollView.addView(info);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(20, 5, 20, 5);
        ll.addView(scrollView, params2);

        mGridView.setAdapter(mAdapter);

        //set selector of GridView
        mGridView.setSelector(R.drawable.menu_btn_selector);

        //set fast scroll in GridView
        setGridFastScroll();

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Refreshes curMenuList so the position indexes the list behind the visible
                // adapter; otherwise a click in filtered results would pick the item at the same
                // position in the full list.
                setCurMenuList();
                if (diagOnClickListener != null)
                    diagOnClickListener.doMenuClick(curMenuList.get(position).getId(), ((MyGridView) mGridView).getScrolledDistance());
            }
        });

        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // create the tips window for this item
                popupWindow = createPopUpWindow(((DiagMenuItem) parent.getItemAtPosition(position)).getText());
                // get coordinate in screen
                int[] loc = new int[2];
                // Places the tip just below headView at the left edge; createPopUpWindow makes it
                // as wide as this view.
                headView.getLocationOnScreen(loc);
                popupWindow.showAtLocation(mGridView, Gravity.LEFT | Gravity.TOP, 0, loc[1] + headView.getHeight());
                return true;
            }
        });

        // Closes the tip popup when the finger lifts. Returning false lets the grid still handle
        // clicks and scrolling.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (null != popupWindow && popupWindow.isShowing())
                            popupWindow.dismiss();
                        break;
                }
                return false;
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The key is trimmed, so a search box holding only spaces restores the full menu.
                String key = s.toString().trim();
                if ("".equals(key)) {
                    setFullMenu();
                } else {
                    findMenu(key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void setGridFastScroll() {
        mGridView.setFastScrollEnabled(false);
    }

    public class AutoFitScrollView extends ScrollView {
        private static final int MAX_HEIGHT = 120;

        public AutoFitScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures the single child with the parent's specs. Height is 0 when the child is not
            // a TextView or its text is blank; otherwise it is capped. For example, a measured
            // height of 300 gives 120, and the rest scrolls.
            View child = getChildAt(0);
            child.measure(widthMeasureSpec, heightMeasureSpec);

            TextView tvChild = child instanceof TextView ? (TextView) child : null;
            int height = tvChild != null && !tvChild.getText().toString().trim().isEmpty() ? child.getMeasuredHeight() : 0;

            int width = child.getMeasuredWidth();
            height = Math.min(height, MAX_HEIGHT);
            setMeasuredDimension(width, height);
        }
    }

    /*!
     @brief Insert menu item.\n
     @param	menu_text		: [in]String of menu item
     @param	size			: [in]Current count of menu items
     @return None
     */
    public void insertMenu(String menu_text, int size, int pos) {
        if (menu_text == null)
            return;

        menu_text = menu_text.trim();
        // Appends only when size is at least the current count, so repeating an index already
        // present is ignored. The new item's id is size. For example, with 3 items, size 3 appends
        // id 3, while size 1 does nothing except refresh and scroll.
        if (size >= mMenuList.size()) {
            DiagMenuItem m_item = createMenuItem(size, menu_text);

            mMenuList.add(m_item);
        }

        mAdapter.notifyDataSetChanged();
        // Runs after the adapter refresh so the scroll applies to the updated grid.
        handlePos(pos);
    }

    public void insertMenu(DiagMenuItem menu_item, int pos) {
        if (menu_item == null)
            return;

        // Prebuilt items are forced to type 3 and appended with no index check, so inserting one
        // twice adds it twice.
        menu_item.setType(3);
        mMenuList.add(menu_item);
        mAdapter.notifyDataSetChanged();
        handlePos(pos);
    }

    private void handlePos(final int pos) {
        // A pos of zero or less leaves the scroll position alone.
        if (pos > 0) {
            // Waits 50 ms, then posts to the grid's UI thread to scroll vertically by pos pixels;
            // the timer is released after the attempt.
            timer = TimerProxy.reCreate(timer, new TimerTask() {
                @Override
                public void run() {
                    mGridView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mGridView.requestFocus();
                                mGridView.scrollTo(0, pos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            TimerProxy.release(timer);
                        }
                    });
                }
            }, 50);
        }
    }

    protected DiagMenuItem createMenuItem(int id, String menu_text) {
        DiagMenuItem m_item = new DiagMenuItem(id, menu_text);
        
        // Sets the item type: 2 when a DTC entry string is set, 1 when the text is JSON with a
        // "message" key, and otherwise whatever the constructor gave.
        if (dtcItem != null) {
            m_item.setType(2);
            m_item.setDtc(menu_text);

            try {
                JsonObject dtcObj = new JsonObject();
                dtcObj.addProperty("lang", mDiagBundle.getString("lang"));
                dtcObj.addProperty("sn", mDiagBundle.getString("sn"));
                dtcObj.addProperty("apk", mDiagBundle.getString("apkver"));
                dtcObj.addProperty("carId", mDiagBundle.getString("carid"));
                dtcObj.addProperty("dbVer", mDiagBundle.getString("dbver"));
                dtcObj.addProperty("title", getDtcTitle(mDiagBundle));

                // The fault code is the text before the first space; for example, "P0101 Mass air
                // flow" gives "P0101". Text with no space, or starting with a space, adds no code.
                int index = menu_text.indexOf(" ");
                if (index > 0)
                    dtcObj.addProperty("code", menu_text.substring(0, index));

                // dtcItem is split at its first "/", with the part before it used as the file and
                // the part after it as the node.
                int nIndex = dtcItem.indexOf("/");
                dtcObj.addProperty("node", dtcItem.substring(nIndex + 1));
                dtcObj.addProperty("file", dtcItem.substring(0, nIndex));

                // The whole JSON object is URL-encoded into the cls query parameter.
                m_item.setUrl("http://www.diagvendor.example/obd/load?cls=" + Utils.encodeURL(dtcObj.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (menu_text.startsWith("{") && menu_text.endsWith("}") && menu_text.contains(":")) {
            try {
                JSONObject jsonObject = new JSONObject(menu_text);
                if (jsonObject.has("message")) {
                    m_item.setType(1);
                    m_item.setDtc(jsonObject.getString("message"));

                    // getString throws when "code" is missing, so the item keeps type 1 and its
                    // message but gets no URL.
                    String code = jsonObject.getString("code");
                    String idStr = jsonObject.has("idstr") ? jsonObject.getString("idstr") : "";

                    String url = "http://www.diagvendor.example/guide/repair?car=";
                    // Uses "-1" as the car id when there is no diagnostic bundle.
                    url += mDiagBundle != null ? mDiagBundle.getString("carid") : "-1";
                    url += "&code=";

                    url += code + "&idstr=";
                    url += idStr;
                    m_item.setUrl(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return m_item;
    }

    /**
     * Builds "group/name" followed by the part of the view title after the bundle's dbver. For
     * example, title "Eng V2 ABS" with dbver "V2" gives "group/name ABS". Returns "" if any step
     * throws.
     */
    private String getDtcTitle(Bundle mBundle) {
        try {
            int index = getTitle().indexOf(mBundle.getString("dbver"));

            return mBundle.getString("group") + "/" + mBundle.getString("name") +
                    getTitle().substring(index + mBundle.getString("dbver").length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /*!
     @brief Modify menu text.\n
     @param	menu_text	: [in]String of menu item
     @param	index		: [in]Index of updating menu item
     @return None
     */
    public void setMenuText(String menu_text, int index) {
        // An index at or past the end with non-empty text appends a new item with that id. The
        // item lands at position size, so it is only updated below when index equals the old size.
        if (index >= mMenuList.size() && menu_text != null && !"".equals(menu_text)) {
            mMenuList.add(new DiagMenuItem(index, menu_text));
        }

        if (index < mMenuList.size() && index >= 0) {
            DiagMenuItem m_item = mMenuList.get(index);
            m_item.setText(menu_text);
        }

        // Changes the visible button directly instead of refreshing the adapter, so on-screen text
        // matches the model without a rebind.
        int first = mGridView.getFirstVisiblePosition();

        int end = mGridView.getLastVisiblePosition();

        // Only visible cells have child views, and the child index is the offset from the first
        // visible one; for example, first 4 and index 6 gives child 2.
        if ((index >= first) && (index <= end)) {
            try {
                Button menu_btn = (Button) ((mGridView).getChildAt(index - first)
                        .findViewById(R.id.menu_button));

                menu_btn.setText(menu_text);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*!
     @brief Delete all menu items.\n
     */
    public void deleteAllItem() {
        // Only the backing list is cleared; a filtered list from an earlier search stays until the
        // search text changes.
        mMenuList.clear();

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps items whose text contains the key, ignoring case. A new adapter is built over
     * filtMenuList each time; the local name shadows the field, so the shared adapter stays intact
     * for setFullMenu.
     */
    public void findMenu(String key) {
        if (key == null || key.isEmpty())
            return;

        if (filtMenuList == null)
            filtMenuList = new ArrayList<>();
        filtMenuList.clear();

        for (DiagMenuItem menuItem : mMenuList) {
            if (menuItem.getText().toLowerCase().contains(key.toLowerCase())) {
                filtMenuList.add(menuItem);
            }
        }

        DiagMenuListAdapter mAdapter = new DiagMenuListAdapter(mContext, filtMenuList);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Clearing filtMenuList makes setCurMenuList fall back to mMenuList.
     */
    public void setFullMenu() {
        if (filtMenuList != null)
            filtMenuList.clear();
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Uses the full list when there is no filter or the filter is empty; otherwise uses the
     * filtered list.
     */
    public void setCurMenuList() {
        if (filtMenuList == null || filtMenuList.size() <= 0) {
            curMenuList = mMenuList;
        } else
            curMenuList = filtMenuList;
    }

    /**
     * Builds a popup as wide as this view holding a non-clickable button styled like a menu cell,
     * showing up to 10 lines of the item text.
     */
    public PopupWindow createPopUpWindow(String info) {// info ---String
        PopupWindow window = new PopupWindow(mContext);
        window.setWidth(getWidth());
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btn = new Button(getContext());
        btn.setBackgroundResource(R.drawable.menu_btn_selector);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.diag_menu_text_size));
        btn.setText(info);
        btn.setMaxLines(10);
        btn.setClickable(false);
        btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setContentView(btn);
        return window;
    }

    @Override
    public List<DiagMenuItem> getInfoList() {
        return getMenuList();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != popupWindow && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Gives the adapter the listener and the diagnostic bundle. dtcItem is read from the listener
     * here, so only items created after this call become DTC entries.
     */
    @Override
    public void setDiagClickListener(DiagOnClickListener listener) {
        super.setDiagClickListener(listener);
        mAdapter.listener = listener;
        mAdapter.mCarInfo = mDiagBundle;
        dtcItem = diagOnClickListener.doGetDTCItem();
    }

    @Override
    public List<String> getDataForReport() {
        List<String> list = new ArrayList<>();
        for (DiagMenuItem item : mMenuList) {
            if (item.getType() == 0)
                list.add(item.getText());
            else
                list.add(item.getDtc());
        }
        return list;
    }

    /**
     * Null or empty text is ignored, so a shown message cannot be hidden through this method.
     */
    public void setMenuMessage(String info) {
        if (info == null || info.isEmpty()) {
            return;
        }

        if (this.info.getVisibility() != View.VISIBLE) {
            this.info.setVisibility(View.VISIBLE);
        }

        this.info.setText(info);
    }

    @Override
    public boolean isDtc() {
        // Decided only by the first item's type; an empty list is not DTC.
        return mMenuList.size() > 0 && (mMenuList.get(0).getType() != 0);
    }

    public List<DiagMenuItem> getMenuList() {
        return mMenuList;
    }

    @Override
    public boolean isDtcItem(Object datas) {
        return datas instanceof DiagMenuItem && ((DiagMenuItem) datas).isDtcItem();
    }

    /**
     * Tracks how many pixels the first visible cell is scrolled above the top padding, within that
     * row only; for example, paddingTop 1 and child top -39 gives 40. It registers itself as
     * scroll listener, so setting a different listener stops the updates.
     */
    public static class MyGridView extends GridView implements AbsListView.OnScrollListener {
        private int scrolledDistance = 0;

        public MyGridView(Context context) {
            super(context);
            setOnScrollListener(this);
        }

        public MyGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOnScrollListener(this);
        }

        public int getScrolledDistance() {
            return scrolledDistance;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            View c = getChildAt(0);
            scrolledDistance = c == null ? 0 : -(c.getTop() - getPaddingTop());
        }
    }

    /**
     * The same scroll-offset tracking for a ListView, computed identically from the first child's
     * top.
     */
    public static class MyListView extends ListView implements AbsListView.OnScrollListener {
        private int scrolledDistance = 0;

        public MyListView(Context context) {
            super(context);
            setOnScrollListener(this);
        }

        public int getScrolledDistance() {
            return scrolledDistance;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            View c = getChildAt(0);
            scrolledDistance = c == null  ? 0 : -(c.getTop() - getPaddingTop());
        }
    }
}
