/*
 * Draws a horizontally scrollable line chart of two capacity series, current and factory, over a
 * fixed window of 30 calendar days ending today. setData indexes entries by their date string,
 * rescales the Y axis and snaps the scroll to the newest day. onMeasure derives column width,
 * chart height and scroll bounds, which onDraw and the touch code read. onTouchEvent drags or
 * flings scrollOffset through the Scroller, computeScroll advances the fling, and a short release
 * becomes a tap that handleTap maps to a day column. The chosen day lives in selectedDate and
 * selectedEntry, and its point is reported to the listener from onDraw.
 */
package com.jaltanex.nev.battery.test.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.Scroller;

import com.jaltanex.nev.battery.test.R;
import com.jaltanex.nev.battery.test.model.BatteryCapacity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 自定义折线图（用于显示电池容量数据）。
 * 支持显示当前和出厂容量，支持X轴日期滚动，支持点击显示具体数据点。
 */
public class BatteryCapacityLineChartView extends View {

    /**
     * Number of horizontal grid lines, including the zero line, so the Y range is split into
     * Y_LINE_COUNT - 1 = 6 equal steps.
     */
    private static final int Y_LINE_COUNT = 7;
    /**
     * Width of the date window in days; the oldest column is today minus 29 days and the last
     * column is today.
     */
    private static final int NUM_DAYS_TO_DISPLAY = 30;
    /**
     * Columns have a fixed width, so the content can be wider than the view; the excess becomes
     * the scroll range.
     */
    private static final float FIXED_COLUMN_WIDTH_DP = 36f;

    private final Context mContext;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;

    private final Path currentPath;
    private final Path factoryPath;

    private final Paint linePaintCurrent;
    private final Paint dotPaintCurrent;
    private final Paint linePaintFactory;
    private final Paint dotPaintFactory;
    private final Paint xAxisPaint;
    private final Paint yTitlePaint;
    private final Paint yTextPaint;
    private final Paint xTextPaint;
    private final Paint selectedLinePaint;
    private final Paint selectedEntryPaint;
    /**
     * Shared by onDraw and handleTap to compute the first day of the window; both use it inside a
     * synchronized block on this object.
     */
    private final Calendar tempCalendar;

    /**
     * Formats a column's date into the key used to look up dataMap, so entry update dates must be
     * stored as strings in this exact pattern to be found.
     */
    private final SimpleDateFormat DATE_FORMAT_DB = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat DATE_FORMAT_DISPLAY = new SimpleDateFormat("MM/dd", Locale.getDefault());
    private String yAxisTitle = null;
    private int selectedEntrySeparatorColor = Color.WHITE;

    /**
     * These paddings are overwritten in the constructor from the text sizes; they bound the plot
     * area used by drawing, clipping and tap mapping.
     */
    private float paddingLeft = 80;
    private float paddingRight = 50;
    private float paddingTop = 30;
    private float paddingBottom = 50;

    private float chartHeight = 0;
    private float chartContentWidth = 0;

    /**
     * Top of the Y axis and grid step; calculateYAxisParams keeps yMaxDisplayValue equal to
     * yStepValue * 6.
     */
    private float yMaxDisplayValue = 120f;
    private float yStepValue = 20f;

    private float columnWidth = 0;
    /**
     * Horizontal pixel shift of the content, kept between minScrollOffset and maxScrollOffset; a
     * larger value shows later dates.
     */
    private float scrollOffset = 0;
    private int minScrollOffset = 0;
    private int maxScrollOffset = 0;

    private float lastX, lastY;
    /**
     * X at ACTION_DOWN, compared at ACTION_UP with the touch slop to tell a tap from a drag.
     */
    private float downX;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * One entry per date string; when the input list repeats a date, the later entry replaces the
     * earlier one.
     */
    private final Map<String, BatteryCapacity> dataMap = new HashMap<>();
    /**
     * Date key of the highlighted column, kept together with selectedEntry; both are cleared
     * together by setData and by taps that hit no data.
     */
    private String selectedDate = null;

    public interface OnDateSelectedListener {
        /**
         * x and y are view coordinates of the selected day's current-capacity point, clamped into
         * the plot area.
         */
        void onDateSelected(BatteryCapacity entry, float x, float y);
        /**
         * Called by setData, and by a tap that lands on a day without data or outside the 30
         * columns.
         */
        void onNothingSelected();
    }

    private OnDateSelectedListener dateSelectedListener = null;

    private BatteryCapacity selectedEntry = null;

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public BatteryCapacityLineChartView(Context context) {
        this(context, null);
    }

    public BatteryCapacityLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the paints, then applies styled attributes or the defaults, and derives the paddings
     * from the text sizes so the labels fit. Example: an 11sp Y label at a scale factor of 3 is
     * 33px, which gives paddingLeft = 33 * 3.5 = 115.5px.
     */
    public BatteryCapacityLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        scroller = new Scroller(context);
        currentPath = new Path();
        factoryPath = new Path();
        tempCalendar = Calendar.getInstance();

        linePaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaintCurrent.setStyle(Paint.Style.STROKE);
        linePaintCurrent.setStrokeWidth(dpToPx(1.5f));
        dotPaintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaintCurrent.setStyle(Paint.Style.FILL);

        linePaintFactory = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaintFactory.setStyle(Paint.Style.STROKE);
        linePaintFactory.setStrokeWidth(dpToPx(1.5f));
        dotPaintFactory = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaintFactory.setStyle(Paint.Style.FILL);

        xAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xAxisPaint.setStrokeWidth(dpToPx(0.5f));

        yTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yTitlePaint.setTextSize(spToPx(12));

        yTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yTextPaint.setTextSize(spToPx(11));
        xTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xTextPaint.setTextSize(spToPx(11));

        selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedLinePaint.setStyle(Paint.Style.STROKE);
        selectedLinePaint.setStrokeWidth(0.5f);
        // Dashes of 10px drawn and 5px gap for the vertical line that marks the selected day.
        selectedLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        
        selectedEntryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedEntryPaint.setTextSize(spToPx(12));
        selectedEntryPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // 定义默认配置值
        final float DEFAULT_X_AXIS_LINE_WIDTH = dpToPx(0.5f);
        final int DEFAULT_X_AXIS_LINE_COLOR = Color.LTGRAY;
        final int DEFAULT_Y_AXIS_TEXT_COLOR = Color.BLACK;
        final float DEFAULT_Y_AXIS_TEXT_SIZE = spToPx(11);
        final int DEFAULT_Y_TITLE_TEXT_COLOR = Color.BLACK;
        final float DEFAULT_Y_TITLE_TEXT_SIZE = spToPx(12);
        final int DEFAULT_X_AXIS_TEXT_COLOR = Color.BLACK;
        final float DEFAULT_X_AXIS_TEXT_SIZE = spToPx(11);
        final int DEFAULT_SELECTED_LINE_COLOR = Color.DKGRAY;
        final int DEFAULT_LINE_CURRENT_COLOR = Color.BLUE;
        final int DEFAULT_LINE_FACTORY_COLOR = Color.RED;

        if (attrs != null) {
            TypedArray a = null;
            try {
                // The TypedArray is released in the finally block even if reading an attribute
                // throws.
                a = context.obtainStyledAttributes(attrs, R.styleable.BatteryCapacityLineChartView);

                float xAxisLineWidth = a.getDimension(R.styleable.BatteryCapacityLineChartView_xAxisLineWidth, DEFAULT_X_AXIS_LINE_WIDTH);
                int xAxisLineColor = a.getColor(R.styleable.BatteryCapacityLineChartView_xAxisLineColor, DEFAULT_X_AXIS_LINE_COLOR);
                xAxisPaint.setStrokeWidth(xAxisLineWidth);
                xAxisPaint.setColor(xAxisLineColor);

                int yAxisTextColor = a.getColor(R.styleable.BatteryCapacityLineChartView_yAxisTextColor, DEFAULT_Y_AXIS_TEXT_COLOR);
                float yAxisTextSize = a.getDimension(R.styleable.BatteryCapacityLineChartView_yAxisTextSize, DEFAULT_Y_AXIS_TEXT_SIZE);
                yTextPaint.setColor(yAxisTextColor);
                yTextPaint.setTextSize(yAxisTextSize);
                // Leaves room on the left for right-aligned Y labels; it scales with the label
                // size.
                paddingLeft = yAxisTextSize * 3.5f;

                yAxisTitle = a.getString(R.styleable.BatteryCapacityLineChartView_yAxisTitle);
                int yTitleTextColor = a.getColor(R.styleable.BatteryCapacityLineChartView_yTitleTextColor, DEFAULT_Y_TITLE_TEXT_COLOR);
                float yTitleTextSize = a.getDimension(R.styleable.BatteryCapacityLineChartView_yTitleTextSize, DEFAULT_Y_TITLE_TEXT_SIZE);
                yTitlePaint.setColor(yTitleTextColor);
                yTitlePaint.setTextSize(yTitleTextSize);
                // Top padding holds both the Y title and the selected-value header that onDraw
                // draws in this band.
                paddingTop = yTitleTextSize * 1.5f + dpToPx(5);

                int xAxisTextColor = a.getColor(R.styleable.BatteryCapacityLineChartView_xAxisTextColor, DEFAULT_X_AXIS_TEXT_COLOR);
                float xAxisTextSize = a.getDimension(R.styleable.BatteryCapacityLineChartView_xAxisTextSize, DEFAULT_X_AXIS_TEXT_SIZE);
                xTextPaint.setColor(xAxisTextColor);
                xTextPaint.setTextSize(xAxisTextSize);
                // Bottom padding holds the date labels that are drawn below the plot area.
                paddingBottom = xAxisTextSize * 4.0f;

                int selectedLineColor = a.getColor(R.styleable.BatteryCapacityLineChartView_selectedLineColor, DEFAULT_SELECTED_LINE_COLOR);
                selectedLinePaint.setColor(selectedLineColor);

                int lineCurrentColor = a.getColor(R.styleable.BatteryCapacityLineChartView_lineCurrentColor, DEFAULT_LINE_CURRENT_COLOR);
                linePaintCurrent.setColor(lineCurrentColor);
                dotPaintCurrent.setColor(lineCurrentColor);

                int lineFactoryColor = a.getColor(R.styleable.BatteryCapacityLineChartView_lineFactoryColor, DEFAULT_LINE_FACTORY_COLOR);
                linePaintFactory.setColor(lineFactoryColor);
                dotPaintFactory.setColor(lineFactoryColor);

                selectedEntrySeparatorColor = a.getColor(R.styleable.BatteryCapacityLineChartView_selectedEntrySeparatorColor, Color.WHITE);

            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        } else {
            // Without attributes the text paints keep the sizes set above, which match these
            // defaults, so only colours and paddings are applied here.
            linePaintCurrent.setColor(DEFAULT_LINE_CURRENT_COLOR);
            linePaintFactory.setColor(DEFAULT_LINE_FACTORY_COLOR);
            dotPaintCurrent.setColor(DEFAULT_LINE_CURRENT_COLOR);
            dotPaintFactory.setColor(DEFAULT_LINE_FACTORY_COLOR);
            xAxisPaint.setColor(DEFAULT_X_AXIS_LINE_COLOR);
            xTextPaint.setColor(DEFAULT_X_AXIS_TEXT_COLOR);
            yTextPaint.setColor(DEFAULT_Y_AXIS_TEXT_COLOR);
            selectedLinePaint.setColor(DEFAULT_SELECTED_LINE_COLOR);
            paddingLeft = DEFAULT_Y_AXIS_TEXT_SIZE * 3.5f;
            paddingTop = DEFAULT_Y_TITLE_TEXT_SIZE * 1.5f + dpToPx(5);
            paddingBottom = DEFAULT_X_AXIS_TEXT_SIZE * 4.0f;
        }
         // Makes the view clickable so it takes part in touch handling.
         setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // When content is wider than the view, the scroll jumps to the end after the size change
        // so today's column is visible at the right edge.
        if (maxScrollOffset > 0) {
             post(() -> {
                if (scrollOffset != maxScrollOffset) {
                    scrollOffset = maxScrollOffset;
                    invalidate();
                }
             });
        } else if (w != oldw || h != oldh) {
             invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size the parent offers; the chart adapts its height and scroll
        // range to it instead of asking for a size.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        this.columnWidth = dpToPx(FIXED_COLUMN_WIDTH_DP);
        this.chartContentWidth = this.columnWidth * NUM_DAYS_TO_DISPLAY;

        // Visible plot width between the paddings.
        float contentWidthForScroll = widthSize - paddingLeft - paddingRight;

        int desiredHeight = heightSize;
        setMeasuredDimension(widthSize, desiredHeight);

        this.chartHeight = desiredHeight - paddingTop - paddingBottom;

        // Example: with 108px columns the content is 3240px; in a 1080px view with 115.5px and
        // 50px paddings the visible width is 914.5px, so maxScrollOffset is 2325.
        maxScrollOffset = (int) (chartContentWidth - contentWidthForScroll);
        if (maxScrollOffset < 0) maxScrollOffset = 0;
        minScrollOffset = 0;

        // Re-clamps the current offset because the new bounds may be smaller than the old ones.
        scrollOffset = Math.max(minScrollOffset, Math.min(maxScrollOffset, scrollOffset));

    }

    @Override
    public void computeScroll() {
        // Called during drawing; while a fling runs, the Scroller position is clamped to the
        // scroll bounds and another frame is requested until it finishes.
        if (scroller.computeScrollOffset()) {
            float currX = scroller.getCurrX();
            if (currX < minScrollOffset) {
                currX = minScrollOffset;
            } else if (currX > maxScrollOffset) {
                currX = maxScrollOffset;
            }
            scrollOffset = currX;
            postInvalidate();
        }
    }

    /**
     * Replaces all data, resets the Y scale and the selection, and tells the listener that nothing
     * is selected; null or an empty list leaves the chart with only the axes.
     */
    public void setData(List<BatteryCapacity> data) {
        dataMap.clear();
        if (data != null && !data.isEmpty()) {
            for (BatteryCapacity entry : data) {
                dataMap.put(entry.getUpdateDate(), entry);
            }
        }
        calculateYAxisParams();
        selectedDate = null;
        selectedEntry = null;

        if (dateSelectedListener != null) {
            dateSelectedListener.onNothingSelected();
        }
        // A new layout pass recomputes the scroll bounds in onMeasure.
        requestLayout();
        // Snaps to maxScrollOffset as it stands when the runnable runs, so the newest days are
        // shown after new data.
        post(() -> {
            if (scrollOffset != maxScrollOffset) {
                scrollOffset = maxScrollOffset;
                invalidate();
            }
        });
         invalidate();
    }

    /**
     * Chooses a Y scale whose top is a multiple of 6 steps and covers the largest current or
     * factory value; an empty map restores the 0 to 120 default.
     */
    private void calculateYAxisParams() {
        if (dataMap.isEmpty()) {
            yMaxDisplayValue = 120f;
            yStepValue = 20f;
            return;
        }
        float maxDataValue = 0f;

        for (BatteryCapacity entry : dataMap.values()) {
            maxDataValue = Math.max(maxDataValue, entry.getCurrentCapacity());
            maxDataValue = Math.max(maxDataValue, entry.getFactoryCapacity());
        }

        // Used only when the default 0 to 120 scale is too small.
        float estimatedStep = maxDataValue / (Y_LINE_COUNT - 1);
        yStepValue = 20f;
        yMaxDisplayValue = yStepValue * (Y_LINE_COUNT - 1);
        if (yMaxDisplayValue < maxDataValue) {
            // Rounds the step up to the next multiple of 10 above the estimate. Example: a maximum
            // of 250 gives an estimate of 41.67, floor(4.167) = 4, step 50, top 300; a maximum of
            // 180 gives step 40 and top 240.
            yStepValue = (float) (Math.floor(estimatedStep / 10) + 1) * 10;
            yMaxDisplayValue = yStepValue * (Y_LINE_COUNT - 1);
        }
    }

    /**
     * Draws the fixed parts first (Y title, grid, labels, header), then the scrolling columns
     * under a clip, then the selection line. While a selected point is drawn, the listener is
     * notified on every frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float canvasLeftX = paddingLeft;

        if (yAxisTitle != null) {
            yTitlePaint.setTextAlign(Paint.Align.LEFT);
            // The title starts one label width left of the plot edge, so it sits roughly above the
            // Y labels.
            float textWidth00 = yTitlePaint.measureText("00.0");
            float titleX = canvasLeftX - textWidth00;
            float titleY = yTitlePaint.getTextSize() * 0.8f;
            canvas.drawText(yAxisTitle, titleX, titleY, yTitlePaint);
        }

        for (int i = 0; i < Y_LINE_COUNT; i++) {
            // i = 0 is the bottom line and i = 6 the top one, labelled 0 and 6 * yStepValue.
            float y = paddingTop + chartHeight * (Y_LINE_COUNT - 1 - i) / (float) (Y_LINE_COUNT - 1);
            canvas.drawLine(paddingLeft, y, getWidth() - paddingRight, y, xAxisPaint);
            float value = i * yStepValue;
            yTextPaint.setTextAlign(Paint.Align.RIGHT);
            // The label is right-aligned 15px left of the plot edge; the baseline is shifted down
            // a third of the text size so the text looks centred on its line.
            canvas.drawText(decimalFormat.format(value), paddingLeft - 15, y + yTextPaint.getTextSize() / 3, yTextPaint);
        }

        final float SEPARATOR_MARGIN_DP = 5f;
        // Baseline inside the top padding band, shared by the selected-value header and its
        // placeholder.
        float displayTextY = paddingTop * 0.5f + yTextPaint.getTextSize() * 0.35f;
        float separatorMarginPx = dpToPx(SEPARATOR_MARGIN_DP);

        selectedEntryPaint.setTextAlign(Paint.Align.RIGHT);
        // The header is laid out right to left from the plot's right edge: the fbc value in
        // factory colour, then the slash, then the cbc value in current colour. Each string is
        // right-aligned at a running x that moves left after it is drawn.
        if (selectedEntry != null) {
            String fbcStr = selectedEntry.getFbc() != null ? selectedEntry.getFbc() : "--";
            String cbcStr = selectedEntry.getCbc() != null ? selectedEntry.getCbc() : "--";

            float currentX = getWidth() - paddingRight;
            selectedEntryPaint.setColor(linePaintFactory.getColor());
            canvas.drawText(fbcStr, currentX, displayTextY, selectedEntryPaint);
            currentX -= selectedEntryPaint.measureText(fbcStr);
            currentX -= separatorMarginPx;
            selectedEntryPaint.setColor(selectedEntrySeparatorColor);
            canvas.drawText("/", currentX, displayTextY, selectedEntryPaint);
            currentX -= separatorMarginPx;
            selectedEntryPaint.setColor(linePaintCurrent.getColor());
            canvas.drawText(cbcStr, currentX, displayTextY, selectedEntryPaint);

        } else {
             // 临时使用分隔符颜色绘制占位文本，之后恢复Y轴文字颜色
             int yTextColor = yTextPaint.getColor();
             yTextPaint.setColor(selectedEntrySeparatorColor);
             canvas.drawText("--/--", getWidth() - paddingRight, displayTextY, yTextPaint);
             yTextPaint.setColor(yTextColor);
        }

        currentPath.reset();
        factoryPath.reset();
        // Both paths are rebuilt from scratch on each frame because scrolling shifts every point.
        Calendar cal = Calendar.getInstance();
        boolean isFirstCurrent = true;
        boolean isFirstFactory = true;
        Float selectedX = null;
        Float selectedY = null;

        synchronized(tempCalendar) {
            // The window always starts 29 days before the current date, so the columns move
            // forward when the day changes.
            tempCalendar.setTime(new Date());
            tempCalendar.add(Calendar.DAY_OF_YEAR, -(NUM_DAYS_TO_DISPLAY - 1));
            cal.setTime(tempCalendar.getTime());
        }

        canvas.save();
        // The clip keeps scrolled dates, lines and dots out of the axis-label margins. The
        // selection line is drawn after restore, under the same clip.
        canvas.clipRect(paddingLeft, 0, getWidth() - paddingRight, getHeight());

        for (int i = 0; i < NUM_DAYS_TO_DISPLAY; i++) {
            String displayDateStr = DATE_FORMAT_DISPLAY.format(cal.getTime());
            String dbDateStr = DATE_FORMAT_DB.format(cal.getTime());

            // Column i is centred at half a column from its left edge, shifted left by the scroll.
            // Example: with 108px columns, 115.5px left padding and offset 0, column 0 is at x =
            // 169.5.
            float columnDrawX = paddingLeft + i * columnWidth + columnWidth / 2f - scrollOffset;

            xTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(displayDateStr, columnDrawX, getHeight() - paddingBottom + xTextPaint.getTextSize() + 10, xTextPaint);

            BatteryCapacity entry = dataMap.get(dbDateStr);

            if (entry != null) {
                // Values are mapped linearly from 0 at the bottom to yMaxDisplayValue at the top;
                // values outside that range are clamped to the plot edges.
                float currentYNorm = entry.getCurrentCapacity() / yMaxDisplayValue;
                float factoryYNorm = entry.getFactoryCapacity() / yMaxDisplayValue;

                float currentDrawY = paddingTop + chartHeight * (1 - currentYNorm);
                float factoryDrawY = paddingTop + chartHeight * (1 - factoryYNorm);

                float clampedCurrentY = Math.max(paddingTop, Math.min(paddingTop + chartHeight, currentDrawY));
                float clampedFactoryY = Math.max(paddingTop, Math.min(paddingTop + chartHeight, factoryDrawY));

                 // The selection position comes from the current-capacity point, even when that
                 // column is scrolled outside the clip.
                 if (dbDateStr.equals(selectedDate)) {
                    selectedX = columnDrawX;
                    selectedY = clampedCurrentY;
                 }

                // Only days with data add points, so a straight segment joins the nearest days on
                // both sides of any gap.
                if (isFirstCurrent) {
                    currentPath.moveTo(columnDrawX, clampedCurrentY);
                    isFirstCurrent = false;
                } else {
                    currentPath.lineTo(columnDrawX, clampedCurrentY);
                }
                if (isFirstFactory) {
                    factoryPath.moveTo(columnDrawX, clampedFactoryY);
                    isFirstFactory = false;
                } else {
                    factoryPath.lineTo(columnDrawX, clampedFactoryY);
                }

                canvas.drawCircle(columnDrawX, clampedCurrentY, dpToPx(2), dotPaintCurrent);
                canvas.drawCircle(columnDrawX, clampedFactoryY, dpToPx(2), dotPaintFactory);
            }

            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        // With an empty map the paths hold no points, so nothing is stroked.
        if (!dataMap.isEmpty()) {
            canvas.drawPath(currentPath, linePaintCurrent);
            canvas.drawPath(factoryPath, linePaintFactory);
        }

        canvas.restore();

        if (selectedX != null) {
            canvas.save();
            canvas.clipRect(paddingLeft, 0, getWidth() - paddingRight, getHeight());
            canvas.drawLine(selectedX, paddingTop, selectedX, getHeight() - paddingBottom, selectedLinePaint);
            canvas.restore();
            float lineX_final = selectedX;
            // The listener gets the highlighted point on each redraw, so its x follows the chart
            // while it scrolls.
            if (dateSelectedListener != null && selectedEntry != null && selectedY != null) {
                dateSelectedListener.onDateSelected(selectedEntry, lineX_final, selectedY);
            }
        }
    }

    /**
     * Handles drag scrolling, flings and taps, and claims the gesture from the parent while the
     * motion is mostly horizontal.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        float currentX = event.getX();
        float currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling so the finger takes over at the current
                // offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = currentX;
                lastY = currentY;
                downX = currentX;
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning true here is what makes the view receive the rest of the gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = currentX - lastX;
                float dy = currentY - lastY;

                // A mostly horizontal move scrolls the chart; a mostly vertical move lets the
                // parent intercept again, for example so it can scroll vertically.
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Dragging the finger left (negative dx) increases the offset and reveals
                    // later dates.
                    float newOffset = scrollOffset - dx;
                    if (newOffset < minScrollOffset) newOffset = minScrollOffset;
                    else if (newOffset > maxScrollOffset) newOffset = maxScrollOffset;

                    if (newOffset != scrollOffset) {
                        scrollOffset = newOffset;
                        invalidate();
                    }
                } else {
                     getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = currentX;
                lastY = currentY;
                return true;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Velocity is in pixels per second; it is negated for the fling because the offset
                // moves opposite to the finger.
                velocityTracker.computeCurrentVelocity(1000);
                int initialVelocityX = (int) velocityTracker.getXVelocity();
                // The fling runs even on a tap; with little velocity it ends almost at once, and
                // computeScroll clamps its positions to the bounds.
                scroller.fling((int) scrollOffset, 0, -initialVelocityX, 0, minScrollOffset, maxScrollOffset, 0, 0);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                postInvalidateOnAnimation();
                // This runs only on a release that has not moved past the touch slop, using the release x.
                if (Math.abs(event.getX() - downX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    handleTap(event.getX());
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                 if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                 }
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Converts a tap x into a day index in content coordinates and updates the selection. A hit
     * only stores the selection; the listener learns of it when onDraw runs.
     */
    private void handleTap(float tapX) {
        float touchX = tapX - paddingLeft + scrollOffset;
        // Each column covers content x from k * columnWidth to (k + 1) * columnWidth. Example with
        // 100px columns: touchX 149 gives round(0.99) = 1 and touchX 40 gives round(-0.1) = 0.
        int clickedDayIndex = Math.round((touchX - columnWidth / 2f) / columnWidth);

        if (clickedDayIndex >= 0 && clickedDayIndex < NUM_DAYS_TO_DISPLAY) {
            String clickedDate;
            synchronized(tempCalendar) {
                tempCalendar.setTime(new Date());
                tempCalendar.add(Calendar.DAY_OF_YEAR, -(NUM_DAYS_TO_DISPLAY - 1));
                 // Builds the same date key that onDraw computes for that column, from today minus
                 // 29 days plus the index.
                 tempCalendar.add(Calendar.DAY_OF_YEAR, clickedDayIndex);
                 clickedDate = DATE_FORMAT_DB.format(tempCalendar.getTime());
            }

            BatteryCapacity tappedEntry = dataMap.get(clickedDate);
            if (tappedEntry != null) {
                 selectedDate = clickedDate;
                 selectedEntry = tappedEntry;
            } else {
                selectedDate = null;
                selectedEntry = null;
                if (dateSelectedListener != null) {
                    dateSelectedListener.onNothingSelected();
                }
            }
        } else {
            selectedDate = null;
            selectedEntry = null;
            if (dateSelectedListener != null) {
                dateSelectedListener.onNothingSelected();
            }
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a fresh measure so the scroll bounds and chart height are recomputed when the
        // view is attached.
        requestLayout();
    }

    /**
     * Converts using the display metrics of the Context given to the constructor; sizes scale with
     * screen density.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Like dpToPx, but also scales with the user's font size setting.
     */
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }
}
