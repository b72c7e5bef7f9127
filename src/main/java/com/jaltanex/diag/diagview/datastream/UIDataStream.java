/*
 * Shows a live list of diagnostic data-stream items and lets the user view them as a table or a
 * chart grid, compare them against a saved recording, filter them by name, pin rows to the top and
 * record them. Every stream the host reports through addItem lands in mDataStreamList, and
 * mCustomDataList is the subset actually displayed. That subset is rebuilt from a per-node custom
 * file of one JSON object per line, and both adapters render it. Host value pushes go through
 * setItemValue and isItemVisible, and only rows currently on screen are repainted directly.
 * Recording snapshots the visible rows every half second into memory and, when stopped, writes
 * them to a .db file in the playback folder; the compare view later reads such files back.
 */
package com.jaltanex.diag.diagview.datastream;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltanex.adiagservice.task.TimerProxy;
import com.jaltanex.diag.diagview.BaseView;
import com.jaltanex.diag.diagview.DiagFragment;
import com.jaltanex.diag.diagview.ReviewFloatView;
import com.jaltanex.diag.diagview.adapter.CompareDataListAdapter;
import com.jaltanex.diag.diagview.ifunc.IStreamInterface;
import com.jaltanex.diag.tablet_view.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UIDataStream extends BaseView implements IStreamInterface {
    /**
     * View-state codes passed to updateView; any value other than UI_CHART and UI_COMPARE falls
     * into the table branch.
     */
    static final int UI_TABLE = 0;

    static final int UI_CHART = 1;

    static final int UI_COMPARE= 2;

    /**
     * Every stream reported through addItem, at most one per id, because addItem reuses an
     * existing item with the same id.
     */
    List<StreamItem> mDataStreamList;

    /**
     * The rows actually shown, in id order except for the first topCount pinned entries. Both list
     * adapters are built on this list object, so the code only clears and refills it and never
     * reassigns it.
     */
    List<StreamItem> mCustomDataList;

    /**
     * Backup of mCustomDataList taken on the first search keystroke. While it is non-empty, a
     * search is in progress and the full list can be restored from it.
     */
    List<StreamItem> mCustomDataListTemp;

    /**
     * Entries parsed from the custom file, holding only id and name. When it is empty, or no
     * custom file exists, every stream is shown.
     */
    List<StreamItem> mCustomDataListRead;

    ListView dataStreamListView;

    StreamListAdapter mStreamListAdapter;

    /**
     * Set only from the VMAX_MIN flag in init, and passed to each new StreamItem.
     */
    boolean streamValueRangeVisible = false;

    /**
     * Set only from the VBASE flag in init, and passed to each new StreamItem.
     */
    boolean streamValueBaseVisible = false;

    /* chart */
    View chartlayout;

    Button chartButton;

    GridView charGridView;

    ChartGridViewAdpter chartGridViewAdpter;

    /**
     * Drives the once-per-second chart refresh. The task releases the timer itself once the table
     * layout is no longer GONE.
     */
    private TimerProxy chartTimerProxy;

    /* table */
    View tableLayout;

    /*compare*/
    Button compareButton;

    View compareTextLayout;

    /**
     * Names of the .db recordings in the playback folder, sorted by name, backing the compare list
     * adapter.
     */
    List<String> mCompareList;

    View comparelayout;

    ListView compareListView;

    Button compareOKBtn, compareDelBtn, compareCancelBtn;

    CompareDataListAdapter compareDataListAdapter;

    Button tableButton;
    Button showAllButton;

    /**
     * Recording file name without extension, already stripped of path-unsafe characters in
     * onSavePlayback.
     */
    private String mStreamSaveName = "";
    /**
     * True while a recording is running. onStopPlayback clears it first, so only one stop performs
     * the save.
     */
    private boolean isSavingPlayback;
    private String mStreamNodePath;
    ReviewFloatView mFloatView;
    private Dialog alertDialog;
    /**
     * Items seen during a recording, each stored once, written as item rows to the database.
     */
    List<StreamItem> mSaveStreamList;
    /**
     * One JSON object per half-second tick, mapping item id to its value at that moment.
     */
    List<String> mSaveStreamValuesList;

    /**
     * Set to false while the custom file is being read and back to true once reading finishes or
     * the file is found to be absent.
     */
    boolean isInitCustomDataStream = false;

    boolean customFileExist = false;

    /**
     * True only while the list is in fling state. Together with scrollSpeed it suppresses most
     * value updates during fast scrolling.
     */
    private boolean isListViewScrolling = false;

    /**
     * Approximate rows per second of the last scroll step, computed in the scroll listener.
     */
    private float scrollSpeed = 0;

    /**
     * Number of pinned rows, which always sit at indexes 0 to topCount-1 of mCustomDataList.
     */
    int topCount = 0;

    /**
     * Remaining half-second recording ticks. 240 ticks gives two minutes, shown as 02:00 on the
     * floating view.
     */
    int review_counting = 240;

    public UIDataStream(Context context) {
        super(context);
        initActionBar(true, true, true, true, false, true);
        mDataStreamList = new ArrayList<>();
        mCustomDataList = new ArrayList<>();
        mCustomDataListTemp = new ArrayList<>();
        mCustomDataListRead = new ArrayList<>();
        // The adapter is bound to mCustomDataList here, before init runs, so it reflects whatever
        // the list holds whenever it is notified.
        mStreamListAdapter = new StreamListAdapter(getContext(), mCustomDataList);
    }

    @Override
    public void init(String title, String jsonParam) {
        setTitle(title);
        // The flags are parsed only when the parameter looks like a JSON object. A parse error
        // leaves both flags false.
        if (jsonParam != null && jsonParam.startsWith("{") && jsonParam.endsWith("}")) {
            try {
                JSONObject jobParam = new JSONObject(jsonParam);
                if (jobParam.has("VMAX_MIN")) {
                    // Only the exact string TRUE turns the flag on; lowercase true or any other
                    // value keeps it off.
                    streamValueRangeVisible = "TRUE".equals(jobParam.getString("VMAX_MIN"));
                }
                if (jobParam.has("VBASE")) {
                    streamValueBaseVisible = "TRUE".equals(jobParam.getString("VBASE"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        View datastreamView = LayoutInflater.from(getContext()).inflate(R.layout.datastream, null);
        // The value-base and value-range header columns are shown or hidden here once, from the
        // flags just parsed.
        datastreamView.findViewById(R.id.tvValueBaseLayout).setVisibility(streamValueBaseVisible ? VISIBLE : GONE);
        datastreamView.findViewById(R.id.tvValueRangeLayout).setVisibility(streamValueRangeVisible ? VISIBLE : GONE);
        dataStreamListView = datastreamView.findViewById(R.id.dataStreamList);
        dataStreamListView.setAdapter(mStreamListAdapter);

        dataStreamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row toggles its pinned state; see setItemTop.
                setItemTop(position);
            }
        });

        dataStreamListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirst = 0;
            private long lastTime = 0L;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than fling, such as touch scrolling or idle, counts as not
                // scrolling, so updates continue normally.
                isListViewScrolling = scrollState == SCROLL_STATE_FLING;
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                long now_time = System.currentTimeMillis();
                if (now_time != lastTime){
                    // Integer division gives rows per second. For example, moving 3 rows in 150 ms
                    // gives 3*1000/150 = 20, which is above the threshold of 15 used in
                    // isItemVisible.
                    scrollSpeed = Math.abs(((firstVisibleItem - lastFirst)*1000) / (now_time - lastTime));
                    lastTime = now_time;
                    lastFirst = firstVisibleItem;
                } else {
                    // Two callbacks in the same millisecond would divide by zero, so the speed is
                    // forced high instead, which counts as fast scrolling.
                    scrollSpeed = 100.00f;
                }
            }
        });
        tableLayout = datastreamView.findViewById(R.id.streamLayout);

        chartlayout = datastreamView.findViewById(R.id.chart_layout);

        comparelayout = datastreamView.findViewById(R.id.compare_layout);

        tableButton = (Button) datastreamView.findViewById(R.id.table_button);
        tableButton.setOnClickListener(this);

        compareButton = (Button) datastreamView.findViewById(R.id.compare_button);
        compareButton.setOnClickListener(this);

        chartButton = (Button) datastreamView.findViewById(R.id.chart_button);
        chartButton.setOnClickListener(this);

        compareOKBtn = datastreamView.findViewById(R.id.compare_ok);
        compareOKBtn.setOnClickListener(this);

        compareCancelBtn = datastreamView.findViewById(R.id.compare_cancel);
        compareCancelBtn.setOnClickListener(this);

        compareDelBtn = datastreamView.findViewById(R.id.compare_del);
        compareDelBtn.setOnClickListener(this);

        compareTextLayout = datastreamView.findViewById(R.id.tvValueCompareLayout);

        showAllButton = datastreamView.findViewById(R.id.show_all_button);
        showAllButton.setOnClickListener(this);

        // The tag records whether a recording is running; each click flips it and swaps the icon
        // between the save and stop images.
        topReviewSave.setTag(false);
        topReviewSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) topReviewSave.getTag()) {//stop save
                    topReviewSave.setTag(false);
                    topReviewSave.setImageResource(R.drawable.save_review);
                    onStopPlayback();
                } else { // start save
                    topReviewSave.setTag(true);
                    topReviewSave.setImageResource(R.drawable.stop_review);
                    onSavePlayback();
                }
            }
        });

        topCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //自定义窗口
                for (StreamItem streamItem : mDataStreamList) {
                    // Before the custom dialog opens, each item's enable flag is set from its
                    // current membership in the shown list, so the dialog starts from what is on
                    // screen.
                    streamItem.setEnable(mCustomDataList.contains(streamItem));
                }
                // The dialog receives the full list sorted by id. This subtraction comparator is
                // exact for the non-negative ids that addItem accepts.
                Collections.sort(mDataStreamList, new Comparator<StreamItem>() {
                    @Override
                    public int compare(StreamItem o1, StreamItem o2) {
                        return o1.getId() - o2.getId();
                    }
                });
                StreamCustomDialog streamCustomDialog = new StreamCustomDialog((Activity)(getContext()), mDataStreamList, getCustomPath());
                streamCustomDialog.show();
                streamCustomDialog.setClicklistener(new StreamCustomDialog.OnBtnClickListener() {
                    @Override
                    public void onSuccess() {
                        //保存自定义列表
                        setCustomDataList();
                    }
                });
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() { // 文本改变监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strUserInput = s.toString().trim();
                // Clearing the box restores the backup only when a search actually made one; an
                // empty box with no backup does nothing.
                if (strUserInput.isEmpty()) {
                    if (!mCustomDataListTemp.isEmpty()) {
                        resetCustomDataStream();
                    }
                } else {
                    // Each keystroke filters from the untouched backup, so deleting characters
                    // widens the result again.
                    searchDataStream(strUserInput);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView(datastreamView);

        // The custom file is read 300 ms after the view is added, so streams added by then can
        // already be filtered by it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initCustomDataStream(); //读取自定义数据流
            }
        }, 300);
    }

    /**
     * Moves the item at position into or out of the pinned block at the head of mCustomDataList.
     * The unpinned remainder is kept in ascending id order, which the unpin search relies on.
     */
    public void setItemTop(int position) {
        StreamItem streamItem = mCustomDataList.get(position);
        if (streamItem.getTop()) { //取消置顶
            streamItem.setTop(false);
            int i;
            // The scan looks for the first unpinned item with a larger id. Because position is
            // below i, removing it shifts that item down one, so the insert goes at i-1. For
            // example, pinned A(5) followed by B(1), C(3), D(7), with topCount 1: unpinning A
            // stops at D (i=3), removes A and inserts it at index 2, giving B, C, A, D.
            for (i = topCount; i < mCustomDataList.size(); i++) {
                if (streamItem.getId() < mCustomDataList.get(i).getId()) {
                    mCustomDataList.remove(position);
                    mCustomDataList.add(i - 1, streamItem);
                    break;
                }
            }
            // No unpinned item has a larger id, so the item goes to the end.
            if (i == mCustomDataList.size()) {
                mCustomDataList.remove(position);
                mCustomDataList.add(streamItem);
            }
            topCount--;
        } else {
            streamItem.setTop(true);
            mCustomDataList.remove(position);
            // A newly pinned item goes just after the items already pinned, so pins keep their
            // tapping order.
            mCustomDataList.add(topCount, streamItem);
            topCount++;
        }

        // Only the adapter of the layout on screen is notified; the chart adapter exists only once
        // the chart has been opened.
        if (tableLayout.getVisibility() == VISIBLE) {
            mStreamListAdapter.notifyDataSetChanged();
        }
        if (chartlayout.getVisibility() == VISIBLE) {
            chartGridViewAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void addItem(int id, String name, String unit, String jsonParam) {
        // Negative ids are ignored and never stored.
        if (id < 0) {
            return;
        }

        StreamItem streamItem = getStreamItemById(id);
        if (streamItem != null) { //已存在
            // A repeated id refreshes the existing item in place. The value and display unit are
            // cleared, and the host's unit is kept through setUnitSetByProgram.
            streamItem.setName(name);
            streamItem.setValue("");
            streamItem.setUnit("");
            streamItem.setUnitSetByProgram(unit);
        } else {
            streamItem = new StreamItem(id, name, "", unit, streamValueRangeVisible, streamValueBaseVisible, mSysUnitType);
            mDataStreamList.add(streamItem);
        }
        streamItem.fillJsonParam(jsonParam);
        //增加时默认放自定义数据列表
        initCustomDataList();
        updateStreamItem(streamItem);

        showAllStream();
    }

    @Override
    public StreamItem setItemValue(int id, String value) {
        StreamItem streamItem = getStreamItemById(id);
        if (streamItem != null) {
            // setItemValue on the item returns the item passed to updateStreamItem, which repaints
            // it only if its row is on screen. An unknown id returns null and changes nothing.
            updateStreamItem(streamItem.setItemValue(value, mSysUnitType));
        }
        return streamItem;
    }

    /**
     * Tells the host whether a value update for this id is worth sending. Each check below can
     * answer true before the next one runs.
     */
    @Override
    public boolean isItemVisible(int id) {
        //比较时,全显示
        if (comparelayout.getVisibility() == VISIBLE) { // 比较界面
            return true;
        }
        // 小于10个数据的
        if (mDataStreamList.size() < 10) {
            for (StreamItem streamItem : mCustomDataList) {
                if (streamItem.getId() == id) {
                    return true;
                }
            }
        }

        //如果正在滑动, 不更新
        if (isListViewScrolling && scrollSpeed > 15) {
            return id == 0;
        }

        if (tableLayout.getVisibility() == VISIBLE) {
            int startPos = dataStreamListView.getFirstVisiblePosition();
            final int endPos = dataStreamListView.getLastVisiblePosition();
            if (endPos != -1) {
                while (startPos <= endPos) {
                    // Positions are indexes into mCustomDataList, which backs the list adapter, so
                    // the on-screen range maps straight to items.
                    if (id == mCustomDataList.get(startPos).getId()) {
                        return true;
                    }
                    startPos++;
                }
            }
        }

        if (chartlayout.getVisibility() == VISIBLE) {
            int startPos = charGridView.getFirstVisiblePosition();
            final int endPos = charGridView.getLastVisiblePosition();

            if (endPos != -1) {
                while (startPos <= endPos) {
                    if (id == mCustomDataList.get(startPos).getId()) {
                        return true;
                    }
                    startPos++;
                }
            }
        }

        // An id not yet known reports true; a known id that is off screen reports false.
        return getStreamItemById(id) == null;
    }

    /**
     * Linear search by id over every stream; returns null when the id was never added.
     */
    private StreamItem getStreamItemById(int id) {
        for (StreamItem item : mDataStreamList) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Repaints one row in place without notifying the adapter. getChildAt counts from the first
     * visible row, so the list position is converted to an offset. For example, position 12 with
     * the first visible row at 10 uses child 2.
     */
    private void updateStreamItem(final StreamItem streamItem) {
        int start_position = dataStreamListView.getFirstVisiblePosition();
        int end_position = dataStreamListView.getLastVisiblePosition();
        int targetPostion = -1;
        for (int i = start_position; i<= end_position; i++){
            if (i < mCustomDataList.size() && streamItem.getId() == mCustomDataList.get(i).getId()){
                targetPostion = i - start_position;
                break;
            }
        }
        if(targetPostion!= -1 && dataStreamListView.getCount() > 0) {
            TextView txName = (TextView) dataStreamListView.getChildAt(targetPostion).findViewById(R.id.tvName);
            TextView txValue = (TextView) dataStreamListView.getChildAt(targetPostion).findViewById(R.id.tvValue);
            View valueCompareLayout = dataStreamListView.getChildAt(targetPostion).findViewById(R.id.tvValueCompareLayout);
            txName.setText(streamItem.getName());
            txValue.setText(streamItem.getValue());
            // Values flagged out of range by the item are drawn red; all others are drawn black.
            txValue.setTextColor(streamItem.getOutOfRange() ? Color.RED: Color.BLACK);
            valueCompareLayout.setVisibility(streamItem.getCompareVisible() ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.chart_button) {//图形
            if (charGridView == null) {
                charGridView = (GridView) chartlayout.findViewById(R.id.chart_gridview);
                chartGridViewAdpter = new ChartGridViewAdpter(getContext(),mCustomDataList);
                charGridView.setAdapter(chartGridViewAdpter);
                charGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setItemTop(position);
                    }
                });
            }
            // Each click of the chart button recreates the refresh timer with the previous proxy
            // passed in. The task runs every second after a one-second delay and hands the notify
            // to the UI thread.
            chartTimerProxy = TimerProxy.reCreate(chartTimerProxy, new TimerTask() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The timer releases itself once the table layout is not GONE, which
                            // happens when the user returns to the table.
                            if(tableLayout.getVisibility() != View.GONE) {
                                TimerProxy.release(chartTimerProxy);
                                return;
                            }
                            chartGridViewAdpter.notifyDataSetChanged();
                        }
                    });
                }
            }, 1000, 1000);
            updateView(UI_CHART);

        } else if (viewId == R.id.table_button) {//表格
            updateView(UI_TABLE);

        } else if (viewId == R.id.compare_button) { //比较按钮
            // updateView runs before initCompareList. If a comparison is already active, it
            // cancels it and returns to the table instead of opening the file picker.
            updateView(UI_COMPARE);
            // Also resets each item's comparison value to its live value. Items missing from the
            // chosen file therefore compare against their own current value.
            initCompareList();
            if (compareListView == null) {
                compareListView = (ListView) comparelayout.findViewById(R.id.compare_listview);
                compareDataListAdapter = new CompareDataListAdapter(getContext(), mCompareList);
                compareListView.setAdapter(compareDataListAdapter);
                compareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        compareDataListAdapter.setCheckPos(position);
                    }
                });
            } else {
                compareDataListAdapter.notifyDataSetChanged();
            }

        } else if (viewId == R.id.compare_cancel) {//退出比较
            updateView(UI_TABLE);

        } else if (viewId == R.id.compare_ok) { //确定 进入比较
            if (compareDataListAdapter.getCheckPos() >= 0){
                // The adapter item at the checked position is a .db file name from mCompareList,
                // resolved against the playback folder.
                File saveFile = new File(getPlaybackPath() + "/" + compareDataListAdapter.getItem(compareDataListAdapter.getCheckPos()));
                List<StreamItem> streamItems = null;
                if (saveFile.exists()) {
                    StreamDbHelper streamDbHelper = StreamDbHelper.create(getContext(), saveFile.getAbsolutePath());
                    streamItems = streamDbHelper.getStreamList(mSysUnitType);
                    streamDbHelper.close();
                }
                if (streamItems != null) {
                    for (StreamItem streamItem : streamItems) {
                        // Saved values are matched to live items by id; saved ids with no live
                        // item are skipped.
                        for (StreamItem item : mDataStreamList) {
                            if (item.getId() == streamItem.getId()) {
                                item.setValueCompare(streamItem.getValue());
                                break;
                            }
                        }
                    }
                }
                // Comparison columns are switched on only when a file was chosen. Without a
                // choice, the button only returns to the table.
                for (StreamItem item : mDataStreamList) {
                    item.setCompareVisible(true);
                }
            }

            updateView(UI_TABLE);

        } else if (viewId == R.id.compare_del) {//删除比较的文件
            // The checked position is bounds-checked against the adapter, because deleting a file
            // shrinks the list under it.
            if (compareDataListAdapter.getCheckPos() >= 0
                    && compareDataListAdapter.getCheckPos() < compareDataListAdapter.getCount()) {
                File saveFile = new File(getPlaybackPath() + "/" + compareDataListAdapter.getItem(compareDataListAdapter.getCheckPos()));
                if (saveFile.exists()) {
                    saveFile.delete();
                    // After a successful delete, the file list is rebuilt and the adapter is
                    // refreshed; the checked position is left as it was.
                    initCompareList();
                    compareDataListAdapter.notifyDataSetChanged();
                }
            }
        }else if (viewId == R.id.show_all_button) { //显示所有数据流
            // Deleting the custom file makes customFileExist false. The re-read then finds no
            // file, leaves the read list empty, and every stream is shown.
            File file = new File(getCustomPath());
            if (file.exists()) {
                file.delete();
            }
            customFileExist = false;
            initCustomDataStream();
            mCustomDataList.clear();
            mCustomDataList.addAll(mDataStreamList);
            mStreamListAdapter.notifyDataSetChanged();

            showAllStream();
        }
    }

    String mCustomDataPath;
    /**
     * Builds the custom file path once and caches it. The first choice is keyed by language and
     * lowercased last node with slashes turned into underscores; for example, lang en and node A/B
     * give custom/en#a_b. If that file is absent, the current file name is appended to the node.
     * The existence check happens only on the first call.
     */
    private String getCustomPath() {
        if (mCustomDataPath == null) { //优先从当前列表读取自定义数据流
            mCustomDataPath = mDiagBundle.getString("cardbpath") + "/custom/" + mDiagBundle.getString("lang") + "#" + getLastNode().replaceAll("/", "_").toLowerCase();
            if (! new File(mCustomDataPath).exists()) {
                mCustomDataPath = mDiagBundle.getString("cardbpath") + "/custom/" + mDiagBundle.getString("lang");
                mCustomDataPath += "#" + (getLastNode() + "/" + getCurrFile()).replaceAll("/", "_").toLowerCase();
            }
        }
        return mCustomDataPath;
    }

    /**
     * 读取自定义数据流
     */
    private void initCustomDataStream() {
        // The read list is cleared first, so a missing file also drops any previous selection.
        mCustomDataListRead.clear();
        String customPath = getCustomPath();
        File customFile = new File(customPath);
        if (!customFile.exists()) { //首次使用，或者删除导致重新创建
            isInitCustomDataStream = true;
            return;
        }
        isInitCustomDataStream = false;
        customFileExist = true;

        FileInputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = new FileInputStream(customFile);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            JSONObject temp;
            // Each line must be a complete JSON object. A line that fails to parse ends reading,
            // but the entries parsed before it are kept.
            while ((line = reader.readLine()) != null) {
                //解析
                temp = new JSONObject(line);
                // Lines without both id and name are skipped. Only these two fields are copied
                // into a bare StreamItem.
                if (temp.has("id") && temp.has("name")) { //满足id name 即可
                    StreamItem item = new StreamItem();
                    item.setId(temp.getInt("id"));
                    item.setName(temp.getString("name"));
                    mCustomDataListRead.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        isInitCustomDataStream = true;
        // With the new selection read, the shown list is adjusted and the show-all button
        // visibility is recomputed.
        initCustomDataList(); //更新自定义列表
        showAllStream();
    }

    private void showAllStream() {
        // The button is hidden when no custom file exists or when the saved selection has at least
        // as many entries as there are known streams.
        if (!customFileExist || mCustomDataListRead.size() >= mDataStreamList.size()) {
            showAllButton.setVisibility(GONE);
        } else {
            showAllButton.setVisibility(VISIBLE);
        }
    }

    /**
     * 保存自定义数据流列表
     */
    private void setCustomDataList() {
        //调整stream列表
        mCustomDataList.clear();
        // Rebuilds the shown list in mDataStreamList order, which the dialog opener sorted by id,
        // keeping only the items the dialog left enabled.
        for (StreamItem item : mDataStreamList) {
            if (item.getEnable()) {
                mCustomDataList.add(item);
            }
        }

        mStreamListAdapter.notifyDataSetChanged();
        updateView(UI_TABLE);

        // Re-reads the custom file, so mCustomDataListRead and customFileExist reflect what is now
        // stored at getCustomPath.
        initCustomDataStream();
    }

    private void initCompareList() {
        // Copies each live value into its comparison slot as the baseline before any file is
        // chosen.
        for (StreamItem item : mDataStreamList) {
            item.setValueCompare(item.getValue());
        }

        File dir=new File(getPlaybackPath());
        // Only names ending in .db are listed. dir.list returns null for a missing folder, which
        // leaves mCompareList empty.
        String[] strs = dir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".db");
            }
        });

        if (mCompareList == null) {
            mCompareList = new ArrayList<>();
        }
        mCompareList.clear();
        if (strs != null && strs.length > 0) {
            // Names are sorted as plain strings, so timestamp-named recordings appear oldest
            // first.
            Arrays.sort(strs);
            for (String item : strs) {
                mCompareList.add(item);
            }
        }
    }

    private void updateView(int viewState) {
        switch (viewState) {
            case UI_CHART:
                //table显示与图形显示互相同步
                if (tableLayout.getVisibility() == VISIBLE) {
                    int startPos = dataStreamListView.getFirstVisiblePosition();
                    final int endPos = dataStreamListView.getLastVisiblePosition();
                    if (startPos != -1 && startPos < charGridView.getCount()) {
                        if (startPos < charGridView.getFirstVisiblePosition() || startPos > charGridView.getLastVisiblePosition()) {
                            charGridView.setSelection(startPos);
                        }
                    }
                }
                chartlayout.setVisibility(VISIBLE);
                tableLayout.setVisibility(GONE);
                comparelayout.setVisibility(GONE);
                break;
            case UI_TABLE:
            default:
                if (chartlayout.getVisibility() == VISIBLE) {
                    int startPos = charGridView.getFirstVisiblePosition();
                    if (startPos != -1 && startPos < dataStreamListView.getCount()) {
                        // When leaving the chart, the table is positioned at the grid's first
                        // visible cell.
                        if (dataStreamListView.getFirstVisiblePosition() != startPos + 1) {
                            dataStreamListView.setSelection(startPos);
                        }
                    }
                }
                mStreamListAdapter.notifyDataSetChanged();
                chartlayout.setVisibility(GONE);
                tableLayout.setVisibility(VISIBLE);
                comparelayout.setVisibility(GONE);
                if (mCustomDataList.size() > 0) {
                    // The comparison header and button label follow the first shown item's flag,
                    // because compare_ok and the cancel branch set the flag on every item
                    // together.
                    compareTextLayout.setVisibility(mCustomDataList.get(0).getCompareVisible() ? VISIBLE : GONE);
                    compareButton.setText(mCustomDataList.get(0).getCompareVisible() ? getContext().getString(R.string.stream_cmp_stop)
                            : getContext().getString(R.string.stream_compare));
                    // Visible rows are repainted directly, so comparison columns appear without
                    // waiting for the adapter.
                    for (StreamItem item : mCustomDataList) {
                        updateStreamItem(item);
                    }
                }
                break;
            case UI_COMPARE:
                // The compare button acts as a toggle. While a comparison is shown, it clears
                // every item's flag and returns to the table instead of opening the picker.
                if (mCustomDataList.size() > 0 && mCustomDataList.get(0).getCompareVisible()) {
                    //取消比较
                    for (StreamItem item : mDataStreamList) {
                        item.setCompareVisible(false);
                    }
                    updateView(UI_TABLE);
                } else {
                    chartlayout.setVisibility(GONE);
                    tableLayout.setVisibility(GONE);
                    comparelayout.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * Makes mCustomDataList agree with the custom file. An item is shown when no file exists, when
     * the file gave no entries, or when the item is in the read list; otherwise it is removed.
     */
    private void initCustomDataList() {
        boolean changed = false;
        for (StreamItem item : mDataStreamList) {
            // 无自定义数据流, 或在自定义列表中时加入
            if (!customFileExist || mCustomDataListRead.contains(item) || mCustomDataListRead.size() == 0) {
                if (!mCustomDataList.contains(item)) {
                    mCustomDataList.add(item);
                    changed = true;
                }
            } else {
                // Removal stops while only one row is left, so the shown list is never emptied
                // this way.
                if (mCustomDataListRead.size() > 0 && mCustomDataList.contains(item) && mCustomDataList.size() > 1) {
                    mCustomDataList.remove(item);
                    changed = true;
                }
            }
        }

        if (changed) {
            // The list is re-sorted by id only when membership changed, and the refresh goes
            // through a timer instead of an immediate notify.
            Collections.sort(mCustomDataList, new Comparator<StreamItem>() {
                @Override
                public int compare(StreamItem o1, StreamItem o2) {
                    return o1.getId() - o2.getId();
                }
            });
            notifyByTimer();
        }
    }

    private TimerProxy notifyTimer;
    private void notifyByTimer() {
        // The previous proxy is handed to reCreate on every change. The posted refresh notifies
        // the adapter on the UI thread 500 ms later and then releases the timer.
        notifyTimer = TimerProxy.reCreate(notifyTimer, new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mStreamListAdapter.notifyDataSetChanged();
                        notifyTimer = TimerProxy.release(notifyTimer);
                    }
                });
            }
        }, 500);
    }

    private void searchDataStream(String strUserInput) {
        // The backup is taken only on the first keystroke of a search, so later keystrokes keep
        // filtering the full list.
        if (mCustomDataListTemp.size() == 0) { //备份
            mCustomDataListTemp.addAll(mCustomDataList);
        }
        List<StreamItem> tempDatas = new ArrayList<>();
        for (StreamItem item : mCustomDataListTemp) {
            // Matching is a case-sensitive substring test on the item name.
            if (item.getName().contains(strUserInput.trim())) {
                tempDatas.add(item);
            }
        }
        mCustomDataList.clear();
        mCustomDataList.addAll(tempDatas);
        mStreamListAdapter.notifyDataSetChanged();
    }

    private void resetCustomDataStream() {
        // Restores the pre-search list and empties the backup, which marks the search as finished.
        mCustomDataList.clear();
        mCustomDataList.addAll(mCustomDataListTemp);
        mCustomDataListTemp.clear();
        mStreamListAdapter.notifyDataSetChanged();
    }

    public void onSavePlayback() {
        final EditText mEditText = new EditText(getContext());
        // The dialog is kept in alertDialog so onStopPlayback can dismiss it if recording is
        // stopped while it is still open.
        final Dialog mDialog = alertDialog = new AlertDialog.Builder(getContext()).setCancelable(false).setTitle(getResources().getString(R.string.input_filename))
                .setView(mEditText)
                .setPositiveButton(getResources().getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String fileName = mEditText.getText().toString().trim();
                                // A blank name is replaced by the current time as yyyyMMddHHmmss.
                                if ("".equals(fileName)) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                                    fileName = sdf.format(System.currentTimeMillis());
                                }
                                //过滤.[\s\\/:\*\?\"<>\|] 并限制长度为250
                                Pattern p = Pattern.compile("[\\s\\\\/:\\*\\?\"<>\\|]");
                                Matcher m = p.matcher(fileName);
                                mStreamSaveName = m.replaceAll("");
                                if (mStreamSaveName.length() > 250) {
                                    mStreamSaveName = mStreamSaveName.substring(0, 250);
                                }
                                Toast.makeText(getContext(), getResources().getString(R.string.playback_save_start), Toast.LENGTH_SHORT).show();
                                onSavePlaybackEx();
                                alertDialog.dismiss();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling records nothing and calls setPlaybackState(true)
                                // before closing the dialog.
                                setPlaybackState(true);
                                alertDialog.dismiss();
                            }
                        }).create();
        mDialog.show();
    }

    //开始保存录像
    public void onSavePlaybackEx() {
        mFloatView = new ReviewFloatView(getContext());
        mFloatView.show();
        // The countdown is reset to 240 ticks, shown as 240/2 = 120 seconds, which is 02:00.
        review_counting = 240;
        mFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d", review_counting / 2 / 60,review_counting / 2 % 60));
        mFloatView.setClicklistener(new ReviewFloatView.OnBtnClickListener() {
            @Override
            public void doStop() {
                // Stopping from the floating view goes through the same stop-and-save path as the
                // toolbar button.
                setPlaybackState(true);
                onStopPlayback();
            }
        });
        isSavingPlayback = true;
        if (mSaveStreamList == null) {
            mSaveStreamList = new ArrayList<>();
        }
        if (mSaveStreamValuesList == null) {
            mSaveStreamValuesList = new ArrayList<>();
        }
        mSaveStreamList.clear();
        mSaveStreamValuesList.clear();
        // Ticks every 500 ms after a one-second delay. The work is posted to the UI thread because
        // it reads list positions and view state.
        startTimer(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The clock is redrawn only on even counts, once per second, since the
                        // count is in half seconds.
                        if (review_counting % 2 == 0 && review_counting >= 0) {
                            mFloatView.setRunningTime(String.format(Locale.getDefault(), "%02d:%02d", review_counting / 2 / 60,review_counting / 2 % 60));
                        }
                        review_counting--;

                        if (isSavingPlayback) {
                            List<StreamItem> fullScreenItems = new ArrayList<>();
                            // Only rows currently on screen are sampled, so scrolling during a
                            // recording changes which items get captured.
                            int startPos = dataStreamListView.getFirstVisiblePosition();
                            final int endPos = dataStreamListView.getLastVisiblePosition();
                            if (endPos != -1 && dataStreamListView.getCount() > 0) {
                                while (startPos <= endPos) {
                                    if (startPos < mCustomDataList.size()) {
                                        fullScreenItems.add(mCustomDataList.get(startPos));
                                    }
                                    startPos++;
                                }
                            }
                            JSONObject vObjs = new JSONObject();
                            for (StreamItem item : fullScreenItems) {
                                // The first sighting of an item adds it to mSaveStreamList. Later
                                // sightings only fill in a value that was still empty on the
                                // stored entry with the same id.
                                if (!mSaveStreamList.contains(item)) {
                                    mSaveStreamList.add(item);
                                } else {
                                    for (StreamItem streamItem : mSaveStreamList) {
                                        if (streamItem.getId() == item.getId()) {
                                            if (streamItem.getValue() == null || streamItem.getValue().trim().isEmpty()) {
                                                streamItem.setValue(item.getValue());
                                            }
                                            break;
                                        }
                                    }
                                }
                                try {
                                    // Keys are the ids as strings; a null value is saved as an
                                    // empty string.
                                    vObjs.put("" + item.getId(), item.getValue() == null ? "" : item.getValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            mSaveStreamValuesList.add(vObjs.toString());
                        }
                    }
                });

                // This check runs on the timer thread right after posting, so it may see the count
                // before this tick's posted decrement has run. Reaching a negative count stops and
                // saves once, then the task cancels itself.
                if (!isSavingPlayback || review_counting < 0) {
                    if (isSavingPlayback) {
                        onStopPlayback();
                        setPlaybackState(true);
                    }
                    this.cancel();
                }
            }
        }, 1000, 500);
    }

    private String getPlaybackPath() {
        if (mStreamNodePath == null) {
            // The node part is computed once: the last node lowercased with slashes replaced by
            // underscores, followed by the language. The final path is the playback root, then a
            // folder named car id, underscore, node part.
            mStreamNodePath = getLastNode().replaceAll("/", "_").toLowerCase() + mDiagBundle.getString("lang");
        }
        return mDiagBundle.getString("playbackpath") + "/" + mDiagBundle.getString("carid") + "_" + mStreamNodePath + "/";
    }

    public void onStopPlayback() {
        // Clearing isSavingPlayback first makes repeat calls from goBack, the floating view and
        // the timer do nothing, and it stops further sampling ticks.
        if (isSavingPlayback) {
            isSavingPlayback = false;
            // UI work runs on the fragment activity's UI thread, and the database write runs on a
            // new background thread so it does not block the UI.
            DiagFragment.mInstance.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mFloatView != null) {
                        mFloatView.dismiss();
                    }
                    Toast.makeText(getContext(), getResources().getString(R.string.playback_save_stop), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveStream2Database();
                        }
                    }).start();
                }
            });
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    /**
     * Writes every captured item first, then each snapshot in tick order, to mStreamSaveName.db in
     * the playback folder. The helper is closed before journal cleanup is scheduled.
     */
    private void saveStream2Database() {
        StreamDbHelper streamDbHelper = StreamDbHelper.create(getContext(), getPlaybackPath() + "/" + mStreamSaveName + ".db");
        for (StreamItem item : mSaveStreamList) {
            streamDbHelper.insertItem(item);
        }
        for (String value : mSaveStreamValuesList) {
            streamDbHelper.insertValues(value);
        }
        streamDbHelper.getStreamValues();
        streamDbHelper.close();
        deleteJournalFiles();
    }


    /**
     * 延时删除数据库的 .db-journal 文件
     */
    private void deleteJournalFiles() {
        // Runs 500 ms later and removes the .db-journal file left beside the recording, if one
        // exists.
        TimerProxy.create(new TimerTask(){
            @Override
            public void run(){
                File deleteJournalFile = new File(getPlaybackPath() + "/" + mStreamSaveName + ".db-journal");
                if(deleteJournalFile.exists()){
                    deleteJournalFile.delete();
                }
            }
        },500);
    }

    @Override
    public List<String> getDataForReport() {
        List<String> dataList = new ArrayList<>();
        // Emits three strings per shown item: the id plus one, the name, and the value joined
        // directly to the unit. For example, id 0 with value 12 and unit km/h gives "1", the name,
        // then "12km/h".
        for (StreamItem item : mCustomDataList) {
            dataList.add(((item.getId() + 1) + ""));
            dataList.add(item.getName());
            dataList.add(item.getValue() + item.getUnit());
        }
        return dataList;
    }

    @Override
    public void goBack() {
        // An active recording is stopped and saved before the host is told to leave.
        onStopPlayback();
        if (diagOnClickListener != null) {
            diagOnClickListener.doUiStreamClick(0);
        }
    }
}
