/*
 * Shows a list of editable text rows above a grid of buttons, both inflated from a layout. Rows
 * are added with insertItem, and button captions are set through insertActBtn and setActBtnText.
 * Text is written into the stored DiagEditItem and into a visible EditText, but read back only
 * from the on-screen EditText. One click listener is shared with both adapters.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jaltanex.adiagservice.data.DiagEditItem;
import com.jaltanex.diag.diagview.adapter.DiagEditAdapter;
import com.jaltanex.diag.diagview.adapter.DiagEditBtnAdapter;
import com.jaltanex.diag.tablet_view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑框显示界面
 *
 */
public class GUIDiagEdit extends BaseView {

    protected ListView mEditListView;
    protected GridView mEditBtnGridView;

    protected List<DiagEditItem> mEditList;
    protected List<String> mEditBtnList;
    protected DiagEditAdapter mEditAdapter;
    protected DiagEditBtnAdapter mEditBtnAdapter;
    protected final int VIEW_ID_1 = generateViewId();

    public GUIDiagEdit(Context context, String title) {
        super(context);
        setTitle(title);
        initActionBar(true, false, false, false, false, showReportBtn());
        initBodyView(context);
    }

    protected boolean showReportBtn() {
        return getBool(context, R.bool.GUIDiagEdit_Report);
    }

    /**
     * Each adapter is built over the list it displays, so edits to these lists show after a
     * notify.
     */
    protected void initBodyView(Context context) {
        inflate(context, R.layout.diag_edit, this);
        mEditListView = (ListView) findViewById(R.id.listView);
        mEditBtnGridView = (GridView) findViewById(R.id.btnGridView);

        mEditList = new ArrayList<DiagEditItem>();
        mEditBtnList = new ArrayList<String>();

        mEditAdapter = new DiagEditAdapter(context, mEditList);
        mEditBtnAdapter = new DiagEditBtnAdapter(context, mEditBtnList);

        mEditListView.setAdapter(mEditAdapter);
        mEditBtnGridView.setAdapter(mEditBtnAdapter);
    }

    /**
     * Both adapters get this listener, so edit rows and buttons report to the same handler.
     */
    @Override
    public void setDiagClickListener(DiagOnClickListener diagListener) {
        super.setDiagClickListener(diagListener);
        mEditAdapter.listener = diagListener;
        mEditBtnAdapter.listener = diagListener;
    }

    /**
     * Appends one row and refreshes the list; name, row and virport are stored as given.
     */
    public void insertItem(String name, int row, int virport) {
        mEditList.add(new DiagEditItem(name, row, virport));
        mEditAdapter.notifyDataSetChanged();
    }

    /**
     * A position in range replaces that caption; anything else, negative included, appends a new
     * button.
     */
    public void insertActBtn(int position, String text) {
        if (position < mEditBtnList.size() && position >= 0) {
            mEditBtnList.set(position, text);
        } else {
            mEditBtnList.add(text);
        }
        mEditBtnAdapter.notifyDataSetChanged();
    }

    /**
     * Changes the stored caption and, when that cell is visible, sets the button text directly.
     */
    public void setActBtnText(int position, String text) {
        if (position < 0 || position >= mEditBtnList.size()) {
            return ;
        }
        mEditBtnList.set(position, text);
        // 获得mEditBtnGridView显示的第0项,从0开始计数
        int firstItemIndex = mEditBtnGridView.getFirstVisiblePosition();
        // 获得mEditBtnGridView显示的最后一项
        int lastItemIndex = mEditBtnGridView.getLastVisiblePosition();
        if (position < firstItemIndex || position > lastItemIndex) {
            return ;
        }
        // 获取指定位置的view对象
        int l = position - firstItemIndex; // 选中项在视图中的位置
        try {
            Button actButton = (Button) mEditBtnGridView
                    .getChildAt(l).findViewById(R.id.act_button1);
            actButton.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the trimmed text from the row's on-screen EditText, so a row scrolled out of view
     * gives "" even when its item holds text.
     */
    public String getText(int position) {
        if (position < 0 || position >= mEditList.size()) {
            return "";
        }

        // 获得mEditListView显示的第0项,从0开始计数
        int firstItemIndex = mEditListView.getFirstVisiblePosition();
        // 获得mEditListView显示的最后一项
        int lastItemIndex = mEditListView.getLastVisiblePosition();
        if (position < firstItemIndex || position > lastItemIndex) {
            return "";
        }
        // 获取指定位置的view对象
        int l = position - firstItemIndex; // 选中项在视图中的位置
        // Visible rows map to children by subtracting the first visible position: with row 2
        // first, position 4 is child 2.
        EditText item = (EditText) mEditListView.getChildAt(l).findViewById(R.id.editText1);
        if(item != null) {
            return item.getText().toString().trim();
        }
        return "";
    }

    /**
     * Stores the text in the item, with null stored as "", and then writes it into the row's
     * EditText if that row is visible.
     */
    public void setText(int position, String text) {
        if (position<0 || position>=mEditList.size()) {
            return ;
        }

        DiagEditItem item = mEditList.get(position);
        text = (text == null)?"" : text;
        item.setItemText(text);
        mEditList.set(position, item);

        // 获得mEditListView显示的第0项,从0开始计数
        int firstItemIndex = mEditListView.getFirstVisiblePosition();
        // 获得mEditListView显示的最后一项
        int lastItemIndex = mEditListView.getLastVisiblePosition();
        if (position < firstItemIndex || position > lastItemIndex) {
            return ;
        }
        // 获取指定位置的view对象
        int l = position - firstItemIndex; // 选中项在视图中的位置
        // Failures finding or casting the EditText are printed, and the stored text stands.
        try {
            EditText editText = (EditText) mEditListView
                    .getChildAt(l).findViewById(R.id.editText1);
            editText.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
