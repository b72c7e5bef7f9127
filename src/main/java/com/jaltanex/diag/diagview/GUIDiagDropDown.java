/*
 * Builds in code a screen of labelled drop-down rows above a six-column grid of action buttons.
 * Each row is a DiagDropDownItem holding its caption, option strings, selected index and width.
 * Option edits replace the item with a new one over the same option list and a fresh ArrayAdapter,
 * keeping or shifting the selected index. Visible spinners and buttons are also updated directly
 * by converting list positions to child indexes. One click listener is shared with both adapters.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.jaltanex.adiagservice.data.DiagDropDownItem;
import com.jaltanex.diag.diagview.adapter.DiagDropDownActBtnAdapter;
import com.jaltanex.diag.diagview.adapter.DiagDropDownAdapter;
import com.jaltanex.diag.tablet_view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 下拉框显示界面
 *
 */
public class GUIDiagDropDown extends BaseView {

    protected Context mContext;
    protected ListView mDropDownListView;
    protected GridView mActBtnGridView;

    protected List<DiagDropDownItem> mDropDownList;
    protected List<String> mActBtnList;
    protected DiagDropDownAdapter mDropDownAdapter;
    protected DiagDropDownActBtnAdapter mActBtnAdapter;
    /**
     * The grid needs an id so the list's layout rule can place the list above it.
     */
    protected final int VIEW_ID_1 = generateViewId();

    public GUIDiagDropDown(Context context, String title) {
        super(context);
        mContext = context;
        setTitle(title);
        initActionBar(true, false, false, false, false, showReportBtn());
        initBodyView();
    }

    protected boolean showReportBtn() {
        return getBool(context, R.bool.GUIDiagDropDown_Report);
    }

    /**
     * The grid is pinned to the parent's bottom with the content height, and the list fills from
     * the top down to the grid.
     */
    protected void initBodyView() {
        mDropDownListView = new ListView(mContext);
        mActBtnGridView = new GridView(mContext);
        mDropDownList = new ArrayList<DiagDropDownItem>();
        mActBtnList = new ArrayList<String>();
        mDropDownAdapter = new DiagDropDownAdapter(mContext, mDropDownList);
        mActBtnAdapter = new DiagDropDownActBtnAdapter(mContext, mActBtnList);

        RelativeLayout rl = new RelativeLayout(mContext);
        mActBtnGridView.setAdapter(mActBtnAdapter);
        mActBtnGridView.setPadding(20, 10, 10, 10);
        mActBtnGridView.setNumColumns(6);
        mActBtnGridView.setVerticalSpacing(5);
        mActBtnGridView.setHorizontalSpacing(10);
        mActBtnGridView.setId(VIEW_ID_1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addView(mActBtnGridView, layoutParams);
        mDropDownListView.setAdapter(mDropDownAdapter);
        mDropDownListView.setPadding(10, 10, 10, 20);
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID_1);
        rl.addView(mDropDownListView, layoutParams);
        addView(rl);
    }

    /**
     * Both adapters get this listener, so spinner and button events reach the same handler.
     */
    @Override
    public void setDiagClickListener(DiagOnClickListener diagListener) {
        super.setDiagClickListener(diagListener);
        mDropDownAdapter.mDropdownClickListener = diagListener;
        mActBtnAdapter.mActBtnListener = diagListener;
    }


    /**
     * Splits list on '$' into the options, with the first option selected and column as the width.
     * For example, "A$B$C" gives three options.
     */
    public void insertDropDownItem(String name, String list, int column) {
        if (name == null || list == null) {
            return;
        }
        
        List<String> dropDownList = new ArrayList<String>();
        // The dollar sign is escaped because split takes a regular expression, where a bare $
        // means end of input.
        String[] str = list.split("\\$");
        int strLen = str.length;
        // Input such as "$" splits into zero parts, which leaves the option list empty.
        if (strLen > 0) {
            dropDownList.addAll(Arrays.asList(str));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                mContext, R.layout.simple_list_item_tv, dropDownList);

        mDropDownList.add(
                new DiagDropDownItem(name, adapter, dropDownList, 0, column));
        mDropDownAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one option, keeping the selection and width, and rebuilds the item over the same
     * list with a new adapter.
     */
    public void addString2DropDownItem(int position, String text) {
        if (text == null || position < 0 || position >= mDropDownList.size()) {
            return;
        }
        DiagDropDownItem item = mDropDownList.get(position);
        List<String> dropDownList = item.getList();
        dropDownList.add(text);
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (mContext,
        		R.layout.simple_list_item_tv, dropDownList);
        DiagDropDownItem ddItem = new DiagDropDownItem(item.getText(),
                adapter, dropDownList, item.getSelect(), item.getWidth());
        mDropDownList.set(position, ddItem);
    }

    /**
     * Removes only the first row whose caption equals text, using the iterator so removal during
     * the loop is allowed.
     */
    public void removeDropDownItem(String text) {
    	Log.d("test", "removeDropDownItem:" +text +" "+text );
        if (text == null || mDropDownList ==null) {
            return ;
        }
    	Iterator<DiagDropDownItem> it = mDropDownList.iterator();
    	while(it.hasNext()){
    		DiagDropDownItem item = it.next();
    		if (text.equals(item.getText())) {
    			it.remove();
    			break;
    		}
    	}
    	if (mDropDownAdapter!=null) {
    		mDropDownAdapter.notifyDataSetChanged();
		}
    }

    /**
     * Inserts an option at num, where num may equal the size to append; any other num inserts
     * nothing but still rebuilds the item.
     */
    public void insertString2DropDownItem(int position, String string, int num) {
        if (string == null || position < 0 || position >= mDropDownList.size()) {
            return ;
        }
        DiagDropDownItem item = mDropDownList.get(position);
        int select = item.getSelect() ;
        List<String> dropDownList = item.getList();
        if (num>=0 && num<=dropDownList.size()) {
            dropDownList.add(num, string);
            // Shifting select keeps the same option chosen: with [A,B,C], B selected and X
            // inserted at 0, select goes from 1 to 2, still B. When the list held nothing before,
            // select stays 0.
            if (num <= select && dropDownList.size() > 1) {
                select++;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (mContext,
        		R.layout.simple_list_item_tv, dropDownList);
        DiagDropDownItem ddItem = new DiagDropDownItem(item.getText(),
                adapter, dropDownList, select, item.getWidth());
        mDropDownList.set(position, ddItem);
    }

    /**
     * Removes option num when it is in range and adjusts the selection so it stays on a valid
     * option.
     */
    public void removeStringFromDropDownItem(int position, int num) {
        if (position < 0 || position >= mDropDownList.size()) {
            return ;
        }
        DiagDropDownItem item = mDropDownList.get(position);
        List<String> dropDownList = item.getList();
        int select = item.getSelect(); // 当前选项位置
        if (num>=0 && num<dropDownList.size()) {
            dropDownList.remove(num);
            // With [A,B,C], C selected at 2 and index 0 removed, select becomes 1, still C.
            // Removing the selected option moves the selection to the one before it, and select 0
            // stays 0.
            if (num <= select && select > 0) {
                select--;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (mContext,
        		R.layout.simple_list_item_tv, dropDownList);
        DiagDropDownItem item2 = new DiagDropDownItem(item.getText(),
                adapter, dropDownList, select, item.getWidth());
        mDropDownList.set(position, item2);
    }

    /**
     * An out-of-range value falls back to the first option. The stored item is replaced first, and
     * a visible spinner is then moved with animation.
     */
    public void setDropDownItemSelectCell(int position, int value) {
        if (position < 0 || position >= mDropDownList.size()) {
            return ;
        }
        DiagDropDownItem item = mDropDownList.get(position);
        List<String> dropDownList = item.getList();
        if (value<0 || value>=dropDownList.size()) {
            value = 0;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
        		R.layout.simple_list_item_tv, dropDownList);
        DiagDropDownItem item2 = new DiagDropDownItem(item.getText(),
                adapter, dropDownList, value, item.getWidth());
        mDropDownList.set(position,item2);

        // 获得drop down item显示的第0个位置
        int firstItemPosition = mDropDownListView.getFirstVisiblePosition();
        // 获得drop down item显示的最后一个位置
        int lastItemPosition = mDropDownListView.getLastVisiblePosition();
        if (position < firstItemPosition || position > lastItemPosition) {
            // 不在可见范围之内
            return ;
        }
        // 获取指定位置的view对象
        int cur = position - firstItemPosition; // 选中项在视图中的位置
        // Failures finding or casting the spinner are swallowed, and the stored selection stands.
        try {
            Spinner spinner = (Spinner) mDropDownListView
                    .getChildAt(cur).findViewById(R.id.mSpinner1);
            spinner.setSelection(value, true);
        } catch (Exception e) {
        	
        }
    }

    /**
     * Gives the number of options in row num, or 0 when num is out of range.
     */
    public int getDropDownItemSelCount(int num) {
        if (num<0 || num >= mDropDownList.size()) {
            return 0;
        }
        DiagDropDownItem item = mDropDownList.get(num);
        if (item != null) {
            return item.getList().size();
        }
        return 0;
    }

    /**
     * Out-of-range rows also give 0, which cannot be told apart from a selected first option.
     */
    public int getDropDownItemSelectCell(int num) {
        if (num<0 || num >= mDropDownList.size()) {
            return 0;
        }
        DiagDropDownItem item = mDropDownList.get(num);
        if (item != null) {
            return item.getSelect();
        }
        return 0;
    }

    /**
     * Gives the selected option's text, or "" for an unknown row or a selection outside the
     * options, such as a row with no options.
     */
    public String getDropDownItemText(int num) {
        if (num<0 || num >= mDropDownList.size()) {
            return "";
        }
        try {
            DiagDropDownItem item = mDropDownList.get(num);
            int index = item.getSelect();
            return (String) item.getList().get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A position in range replaces that caption; anything else, negative included, appends a new
     * button.
     */
    public void insertActBtn(int position, String text) {
        if (position < mActBtnList.size() && position >= 0) {
            mActBtnList.set(position, text);
        } else {
            mActBtnList.add(text);
        }
        mActBtnAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the stored caption and, when that grid cell is visible, sets its Button text
     * directly; out-of-range positions are ignored.
     */
    public void setActBtnText(int position, String text) {
        if (position < 0 || position >= mActBtnList.size()) {
            return ;
        }
        mActBtnList.set(position, text);
        // 获得mActBtnGridView显示的第0项,从0开始计数
        int firstItemIndex = mActBtnGridView.getFirstVisiblePosition();
        // 获得mActBtnGridView显示的最后一项
        int lastItemIndex = mActBtnGridView.getLastVisiblePosition();
        if (position < firstItemIndex || position > lastItemIndex) {
            return ;
        }
        // 获取指定位置的view对象
        int l = position - firstItemIndex; // 选中项在视图中的位置
        try {
            Button actButton = (Button) mActBtnGridView
                    .getChildAt(l).findViewById(R.id.act_button1);
            actButton.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
