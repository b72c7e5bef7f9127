/*
 * A button list over strings whose listener() override returns the public listener field, so
 * whatever listener is assigned there is what the base class receives.
 */
package com.jaltanex.diag.diagview.adapter;

import android.content.Context;

import com.jaltanex.diag.diagview.DiagOnClickListener;

import java.util.List;

public class DiagEditBtnAdapter extends ButtonListAdapter {
    public DiagOnClickListener listener;

    public DiagEditBtnAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected DiagOnClickListener listener() {
        return listener;
    }
}
