/*
 * Button grid for action screens whose click listener is the public field mActBtnListener, set by
 * the caller after construction.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;

import com.jaltanex.diag.diagview.DiagOnClickListener;

import java.util.List;

public class DiagActBtnAdapter extends ButtonListAdapter {
    /**
     * This is read on each click through listener(), so it may be set or replaced at any time.
     */
    public DiagOnClickListener mActBtnListener;

    public DiagActBtnAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected DiagOnClickListener listener() {
        return mActBtnListener;
    }
}
