/*
 * Shows an actuation test screen with a name and value caption, a list of numbered data rows, an
 * info pane that starts hidden, and a grid of action buttons. Callers fill rows by index through
 * setData and buttons through addButton. Each keeps a backing list that its adapter was built
 * over, then either notifies the adapter or writes straight into the on-screen row when that row
 * is visible. The row list also feeds the report strings and getInfoList.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltanex.adiagservice.container.IDiagStreamContainer;
import com.jaltanex.adiagservice.data.DiagDataStreamItem;
import com.jaltanex.diag.diagview.adapter.DataStreamListAdapter;
import com.jaltanex.diag.diagview.adapter.DiagActBtnAdapter;
import com.jaltanex.diag.tablet_view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作动测试
 *
 */
public class GUIDiagAct extends BaseView implements IDiagStreamContainer {

    protected Context mContext;
    protected TextView nameText;
    protected TextView valueText;
    protected ListView mStreamListView;
    protected ScrollView infoScrollView;
    protected TextView infoText;
    protected GridView mActBtnGridView;

    protected List<String> mActBtnList;
    /**
     * Data rows by index, where entry i has id i + 1; the row adapter and getInfoList share this
     * same list object.
     */
    protected List<DiagDataStreamItem> mDataList;
    protected DiagActBtnAdapter mActBtnAdapter;
    protected BaseAdapter mDataStreamListAdapter;

    public GUIDiagAct(Context context, String title) {
        super(context);
        mContext = context;
        setTitle(title);
        initActionBar(true, false, false, false, false, showReportBtn());
        initActView(context);
    }

    protected boolean showReportBtn() {
        return getBool(context, R.bool.GUIDiagAct_Report);
    }

    /**
     * The list view must be found before initListView, which attaches the row adapter to it.
     */
    protected void initActView(Context context) {
    	View rtView=inflate(context, R.layout.diag_act, this);
    	nameText = (TextView) rtView.findViewById(R.id.streamNameTitle);
        valueText = (TextView) rtView.findViewById(R.id.streamValueTitle);
    	mStreamListView = (ListView) rtView.findViewById(R.id.dataStreamList);
        infoScrollView = (ScrollView) rtView.findViewById(R.id.infoScrollView);
        infoText = (TextView) rtView.findViewById(R.id.info_text);
        infoScrollView.setVisibility(View.GONE);
        initListView();
    	initBtnGridView(rtView);

    }

    protected void initListView() {
        mDataList = new ArrayList<DiagDataStreamItem>();
        mDataStreamListAdapter = createDataStreamListAdapter(mDataList);
        mStreamListView.setFastScrollEnabled(true);
        mStreamListView.setAdapter(mDataStreamListAdapter);
    }
    
    /**
     * Builds the adapter that the row list shows and that setData notifies; subclasses may
     * override it to supply another one. In initListView both list arguments are the same
     * mDataList.
     */
    protected BaseAdapter createDataStreamListAdapter(List<DiagDataStreamItem> listData) {
        DataStreamListAdapter mAdapter = new DataStreamListAdapter(mContext, listData, mDataList, mSysUnitType);
        return mAdapter.setUnitChangeListenerAddition(null);
    }

    protected void initBtnGridView(View view) {
    	mActBtnGridView= (GridView) view.findViewById(R.id.gridView);
        mActBtnList = new ArrayList<String>();
        mActBtnAdapter = new DiagActBtnAdapter(mContext, mActBtnList);
        mActBtnGridView.setAdapter(mActBtnAdapter);

    }

    /**
     * Also hands the listener to the button adapter, so taps on action buttons reach the same
     * listener as this view.
     */
    @Override
    public void setDiagClickListener(DiagOnClickListener diagListener) {
        super.setDiagClickListener(diagListener);
        mActBtnAdapter.mActBtnListener = diagListener;
    }

    /**
     * Stores row num (zero-based) and refreshes its on-screen text. When num is past the end, rows
     * are appended up to and including num, for example ids 3, 4 and 5 for num 4 with two rows.
     * These rows are blank when name and value are both null and copies of them otherwise.
     */
    public void setData(int num, String name, String value) {
    	if (num >= mDataList.size()) {
            if (name == null && value == null) {
                for (int i = mDataList.size(); i <= num; i ++) {
                    mDataList.add(new DiagDataStreamItem(i + 1, "", "", "", false, 0));
                }
            } else {
                for (int i = mDataList.size(); i <= num; i ++) {
                    mDataList.add(new DiagDataStreamItem(i + 1, name, value, value, false, 0));
                }
            }
            mDataStreamListAdapter.notifyDataSetChanged();
        } else {
            // Inside the list, a null pair drops the rows after num whose name and value trim to
            // empty; rows with text stay.
            if (name == null && value == null && num < mDataList.size() - 1) {
                for (int i = num + 1; i < mDataList.size(); i ++) {
                    if ("".equals(mDataList.get(i).getName().trim())
                    		&&"".equals(mDataList.get(i).getValue().trim())){
                        mDataList.remove(i);
                        // Stepping back keeps the loop on the entry that slid into index i.
                        i --;
                    }
                }
            }
        }
        // The stored row is overwritten only when both strings are given.
        if (num >= 0 && num < mDataList.size()) {
            if (name != null && value != null) {
            	DiagDataStreamItem item = mDataList.get(num);
            	item.setName(name);
            	item.setValue(value);
            }
        }
        
        // Child views exist only for on-screen rows, so the row index becomes a child index by
        // subtracting the first visible position: with row 3 first, num 5 is child 2.
        int firstAlarmItemIndex = mStreamListView.getFirstVisiblePosition();// mStreamListView显示的第0项,从0开始计数
        int lastAlarmItemIndex = mStreamListView.getLastVisiblePosition();// mStreamListView最后显示的一项
        int alarmViewIndex = -1;// num项数据在mStreamListView中的位置
        if (num >= firstAlarmItemIndex && num <= lastAlarmItemIndex) {
        	alarmViewIndex = num - firstAlarmItemIndex;
        } 
        if (mStreamListView.getChildCount() > 0 && alarmViewIndex != -1) {
            if (name == null || value == null) {
                return;
            }
            TextView textView = (TextView) mStreamListView.getChildAt(alarmViewIndex).findViewById(R.id.dataStreamValue);
            textView.setText(value.trim());
            textView = (TextView) mStreamListView.getChildAt(alarmViewIndex).findViewById(R.id.dataStreamName);
            // The name view is rewritten only when it is empty or differs, while the value is
            // always rewritten.
            if ("".equals(textView.getText().toString())
            		|| !name.equals(textView.getText().toString())) {
                textView.setText(name.trim());
            }
        }

    }

	/**
	 * An existing position renames that button. Any larger position appends one button at the end,
	 * so position 7 with two buttons adds a third. A negative position goes to setActBtnText,
	 * which ignores it.
	 */
	public void addButton(String text, int position) {
		if (position < mActBtnList.size()) {
			setActBtnText(position,text);
			return;
		}
		mActBtnList.add(text);
		mActBtnAdapter.notifyDataSetChanged();
	}

    /**
     * Changes the stored caption and, when that cell is visible, sets its Button text directly
     * without notifying the adapter.
     */
    public void setActBtnText(int position, String text) {
        if (position < 0 || position >= mActBtnList.size()) {
            return ;
        }
        mActBtnList.set(position, text);

        int firstItemIndex = mActBtnGridView.getFirstVisiblePosition();// mActBtnGridView显示的第0项,从0开始计数
        int lastItemIndex = mActBtnGridView.getLastVisiblePosition();// mActBtnGridView显示的最后一项
        if (position < firstItemIndex || position > lastItemIndex) {
            return ;
        }

        int l = position - firstItemIndex; // 选中项在视图中的位置
        try {
            Button actButton = (Button) mActBtnGridView.getChildAt(l).findViewById(R.id.act_button1);
            actButton.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setName(String name) {
    	nameText.setText(name);
    }

    public void setValue(String value) {
    	valueText.setText(value);
    }

    public void setInfo(String info) {
        infoScrollView.setVisibility(View.VISIBLE);
        infoText.setText(info);
    }

    /**
     * Flattens each row into id, name and value strings, so two rows give six entries.
     */
    @Override
    public List<String> getDataForReport() {
        List<String> retList = new ArrayList<String>();
        for (DiagDataStreamItem item : mDataList) {
            retList.add(item.getId() + "");
            retList.add(item.getName());
            retList.add(item.getValue());
        }
        return retList;
    }

	@Override
	public List<DiagDataStreamItem> getInfoList() {
		return mDataList;
	}

}
