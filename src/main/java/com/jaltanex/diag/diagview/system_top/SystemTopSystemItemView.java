/*
 * Base for one system tile. Subclasses supply the name view, the fault-count view and the plain
 * name, and the two setters update those views for the scanning state and the fault count. Each
 * setter does nothing when the subclass returns null for its view.
 */
package com.jaltanex.diag.diagview.system_top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 系统拓扑里的一个系统：名称和故障码数量；扫描中名称后显示 "..."
 */
public abstract class SystemTopSystemItemView extends ConstraintLayout {

    public SystemTopSystemItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract SystemLeavesNameView getNameTextView();

    protected abstract TextView getDtcStateText();

    protected abstract String getNormalName();

    protected int getDimen(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public void setScanningState(boolean isScanning) {
        SystemLeavesNameView name = getNameTextView();
        // The text is rebuilt from getNormalName each time, so switching scanning on repeatedly
        // never stacks the dots.
        if (name != null) name.setText(isScanning ? getNormalName() + "..." : getNormalName());
    }

    /** dtcState：故障码数量，null 或 0 不显示，小于 0 为读取失败（显示 "!"） */
    public void setDtcState(Integer dtcState) {
        TextView text = getDtcStateText();
        if (text == null) return;
        if (dtcState == null || dtcState == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift.
            text.setVisibility(View.INVISIBLE);
        } else {
            // Examples: 3 shows "3", and -2 shows "!".
            text.setText(dtcState < 0 ? "!" : String.valueOf(dtcState));
            text.setVisibility(View.VISIBLE);
        }
    }
}
