/*
 * A text view for a system name that centres its text and keeps it on one line.
 */
package com.jaltanex.diag.diagview.system_top;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 系统拓扑里一个系统的名称，可点击进入该系统
 */
public class SystemLeavesNameView extends AppCompatTextView {
    public SystemLeavesNameView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
