/*
 * Abstract View base for data-stream line charts. It adds only the three standard View
 * constructors and periodTimes, which subclasses use when drawing.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数据流曲线图的基类；periodTimes 为每个采样周期在横轴上占的格数
 */
public abstract class LineChartViewAbs extends View {
    /**
     * Starts at 1, so one sampling period takes one unit on the x axis until a subclass changes
     * it.
     */
    protected float periodTimes = 1f;

    public LineChartViewAbs(Context context) {
        super(context);
    }

    public LineChartViewAbs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartViewAbs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
