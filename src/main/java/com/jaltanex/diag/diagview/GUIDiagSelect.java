/*
 * Shows a list of text options for the user to check, in single-choice mode when type is 0 and
 * toggle mode otherwise. Options are added one at a time through insertSelectItem, and each
 * DiagSelectItem holds its own check state, which callers read back with getSelectFirstCheck and
 * getSelectItemState. The bottom buttons are created only in setDiagClickListener: type 1 gets
 * select-all and clear, and any other type gets OK and back. The back button and buttons added
 * with setButton report to the listener.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaltanex.adiagservice.data.DiagSelectItem;
import com.jaltanex.diag.diagview.adapter.DiagSelectListAdapter;
import com.jaltanex.diag.tablet_view.R;

import java.util.ArrayList;
import java.util.List;

/*!
 @brief      View to show multiple selection
 @notice     1).Select one or select multi datastream
 */
public class GUIDiagSelect extends BaseView {

    /**
     * Ids of the bottom buttons passed to setUnderButton.
     */
    private final int SELECT_ALL_BUTTON = 11;
    private final int SELECT_NONE_BUTTON = 12;
    private final int SELECT_OK_BUTTON = 13;
    private final int SELECT_BACK_BUTTON = 14;

    /// Select list
    private ListView mSelectListView;
    /// Select data list
    private List<DiagSelectItem> mDataList;
    /// Adapter of select list
    private DiagSelectListAdapter mSelectAdapter;

    /// Current type of the multiselect(Select one or select multi datastream)
    private int type = 0;

    public GUIDiagSelect(final Context mContext, final int type, String title) {
        super(mContext);

        setTitle(title);

        initActionBar(true, false, false, false, false, showReportBtn());

        // select list initialize
        mSelectListView = new ListView(mContext);
        mDataList = new ArrayList<>();
        this.type = type;
        mSelectAdapter = new DiagSelectListAdapter(mContext, mDataList, type);
        mSelectListView.setAdapter(mSelectAdapter);
        addView(mSelectListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // the chosen item(s)
        mSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // In single mode every other item is unchecked, so at most one stays checked, and
                // clicking the checked item keeps it checked.
                if (type == 0) { // select one item
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (i == position) {
                            mDataList.get(i).setCheck(true);
                        } else {
                            mDataList.get(i).setCheck(false);
                        }
                    }
                } else { // select multi items
                    // In multi mode a click flips only the clicked item.
                    mDataList.get(position).setCheck(!mDataList.get(position).isCheck());
                }

                mSelectAdapter.notifyDataSetChanged();
            }
        });
    }

    protected boolean showReportBtn() {
        return getBool(context, R.bool.GUIDiagSelect_Report);
    }

    /*!
     @brief Insert string to data list.\n
     @param	name	: [in]String to insert
     @return None
     */
    public void insertSelectItem(String name) {
        // Null or empty names are skipped; duplicate names are added again.
        if (name == null || "".equals(name)) {
            return;
        }

        mDataList.add(new DiagSelectItem(name));

        mSelectAdapter.notifyDataSetChanged();
    }

    /*!
     @brief Get the first checked index.\n
     @param	None
     @return the first checked index.
     */
    public int getSelectFirstCheck() {
        // Returns the lowest checked index, or -1 when nothing is checked.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isCheck()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns 1 for checked, 0 for unchecked and -1 for a position past the end.
     */
    public int getSelectItemState(int pos) {
        if (pos < mDataList.size())
            return mDataList.get(pos).isCheck() ? 1 : 0;
        else
            return -1;
    }

    @Override
    public void setDiagClickListener(DiagOnClickListener listener) {
        super.setDiagClickListener(listener);

        // The button set depends on the type given to the constructor.
        if (type == 1) {
            setUnderButton(getResources().getString(R.string.select_all), SELECT_ALL_BUTTON, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (DiagSelectItem item: mDataList) {
                        item.setCheck(true);
                    }
                    mSelectAdapter.notifyDataSetChanged();
                }
            });

            setUnderButton(getResources().getString(R.string.clear), SELECT_NONE_BUTTON, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    for (DiagSelectItem item: mDataList) {
                        item.setCheck(false);
                    }
                    mSelectAdapter.notifyDataSetChanged();
                }
            });
        } else {
            setUnderButton(getResources().getString(R.string.sure), SELECT_OK_BUTTON, new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            setUnderButton(getResources().getString(R.string.back), SELECT_BACK_BUTTON, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The back button is reported as code 14 + 86 = 100.
                    if (diagOnClickListener != null)
                        diagOnClickListener.doClickUnderButton(SELECT_BACK_BUTTON + 86);
                }
            });
        }
    }

    /**
     * Adds a caller-labelled bottom button whose click reports its index through doSelectBtnClick.
     */
    public void setButton(final int index, String menu_text) {
        setUnderButton(menu_text, index, new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (diagOnClickListener != null)
                    diagOnClickListener.doSelectBtnClick(index);
            }
        });
    }
}
