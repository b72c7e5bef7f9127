/*
 * Draws the values of two data stream items as two coloured lines on one dark grid with a shared
 * vertical scale. setData parses the first two items and appends both values only if both pass,
 * then recomputes one max and min over both series. updateUnit converts the scale and all stored
 * samples in place. onDraw lays out a square grid of yGridNum rows, trims each series to what fits
 * and draws both lines from the left edge.
 */
package com.jaltanex.diag.diagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltanex.adiagservice.data.DiagDataStreamItem;
import com.jaltanex.diag.tablet_view.R;
import com.jaltanex.diag.unit.UnitCalculatorProxy;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Dark line chart comparing the values of two data stream items.
 */
public class LineChartViewCompareDark extends LineChartViewAbs {

	RectF rect;
	Rect drawRect;
	TextPaint textPaint;
	Paint paint;
	private float lineWidth;
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Series 0 and 1, each with the newest sample first; init creates both, and setData reads list
	 * items 0 and 1 to match.
	 */
	List<LinkedList<Float>> datas;
	private static final int yGridNum = 10;
	float max;
	float min;

	String unit;
	float interval;
	/**
	 * Set in a field initializer, which runs before init; init then uses it for rect.top.
	 */
	private final int padding = getResources().getDimensionPixelSize(R.dimen.diag_linechart_padding_top);

	public LineChartViewCompareDark(Context context) {
		super(context);
		init();
	}

	public LineChartViewCompareDark(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineChartViewCompareDark(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private final int textColor = Color.parseColor("#FF949494");
	private final int gridColor = Color.parseColor("#FF2F2F2F");
	private final int lineColdr1 = Color.parseColor("#FFF80000");
	private final int lineColdr2 = Color.parseColor("#FF5DB448");

	public void init() {

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);

		lineWidth = getResources().getDisplayMetrics().density * 2;
		paint.setStrokeWidth(lineWidth / 2);
		paint.setColor(gridColor);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);

		rect = new RectF();
		drawRect = new Rect();
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.diag_linechart_text_size));
		rect.left = textPaint.measureText("0000000");
		rect.top = padding + 5;

		datas = new ArrayList<LinkedList<Float>>();
		datas.add(new LinkedList<Float>());
		datas.add(new LinkedList<Float>());

		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	/**
	 * Synchronized with updateUnit, so a unit conversion and the adding of a new pair cannot
	 * interleave.
	 */
	public synchronized void setData(List<DiagDataStreamItem> list) {
		if (list == null || list.size() < 2) {
			return;
		}

		// ignore updates that arrive faster than MIN_DELAY
		if (System.currentTimeMillis() - lastSetTime < MIN_DELAY) {
			return;
		}
		lastSetTime = System.currentTimeMillis();

		// Values are added only after both items pass. A bad value in either item skips the whole
		// update, so the two series stay the same length.
		float[] vals = new float[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			if (list.get(i).getValue() == null
					|| list.get(i).getValue().trim().length() > 25
					|| list.get(i).getValue().trim().isEmpty()) {
				return;
			}

			if (list.get(i).getValue().trim().charAt(0) != '+'
					&& list.get(i).getValue().trim().charAt(0) != '-') {
				if (!Character.isDigit(list.get(i).getValue().trim()
						.charAt(0))) {
					return;
				}
			}

			// Keeps only digits, '.' and '-': "3.20 V" becomes "3.20".
			String lustr = list.get(i).getValue().replaceAll("[^-.0-9]", "");
			if (lustr.isEmpty()) {
				return;
			}

			float curval = 0;
			try {
				curval = Float.parseFloat(lustr);
			} catch (NumberFormatException e) {
				return;
			}
			// count the digits after the decimal point
			int decimals = 0;
			// Converts the last '.' index into a count of trailing digits: "3.20" gives 4 - 1 - 1
			// = 2.
			for (int j = lustr.length() - 1; j > 0; j--) {
				if (lustr.charAt(j) == '.') {
					decimals = j;
					break;
				}
			}
			if (decimals != 0) {
				decimals = lustr.length() - 1 - decimals;
			}

			// The minimum fraction digits only grow: after one 3-decimal reading, later 1-decimal
			// readings are still labelled with 3 decimals.
			if (df.getMinimumFractionDigits() < decimals) {
				df.setMinimumFractionDigits(decimals);
			}

			vals[i] = curval;
		}
		for (int i = 0; i < datas.size(); i++) {
			datas.get(i).addFirst(vals[i]);
		}

		// A single range over both series puts the two lines on the same scale.
		max = datas.get(0).getFirst();
		min = datas.get(0).getFirst();

		for (LinkedList<Float> l : datas) {
			for (Float f : l) {
				max = Math.max(max, f);
				min = Math.min(min, f);
			}
		}

		updateRange();

		invalidate();
	}

	private void updateRange() {
		// Widens a flat range to avoid dividing by zero when plotting: max = min = 20 gives 25 and
		// 15, so interval is 1 per grid row.
		if (max == min) {
			max = max + 5;
			min = min - 5;
		}
		interval = (max - min) / yGridNum;
	}

	/**
	 * The proxy is built from the current unit. If valid() is false nothing changes. Otherwise
	 * max, min and every sample go through calc, unit becomes the destination unit, and the
	 * interval is recomputed from the converted range.
	 */
	public synchronized void updateUnit() {
		UnitCalculatorProxy proxy = new UnitCalculatorProxy(unit);

		if (!proxy.valid()) {
			return;
		}

		unit = proxy.getUnitDst();

		max = (float) proxy.calc(max);
		min = (float) proxy.calc(min);

		if (datas != null) {
			for (LinkedList<Float> l : datas) {
				if (l != null) {
					ListIterator<Float> listIterator = l.listIterator();
					while (listIterator.hasNext()) {
						listIterator.set((float) proxy.calc(listIterator.next()));
					}
				}
			}
		}
		updateRange();
		invalidate();
	}

	private final static int MIN_DELAY = 500;
	private long lastSetTime = 0;

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		getDrawingRect(drawRect);

		paint.setAntiAlias(true);
		paint.setStrokeWidth(lineWidth / 2);

		int size = getResources().getDimensionPixelSize(R.dimen.diag_linechart_axis_text_size);
		textPaint.setTextSize(size);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(textColor);

		// Leaves one axis-text line plus padding below the plot for the time labels.
		rect.bottom = drawRect.bottom - textPaint.getFontMetrics().bottom
				+ textPaint.getFontMetrics().top - padding;
		// Row height is reused as column width, so grid cells are square.
		float xInterval = (rect.bottom - rect.top) / yGridNum;

		// vertical grid lines and time labels
		int count = 0;
		int index = 1;
		float x = rect.left + xInterval;
		for (; x < drawRect.right - xInterval * 2; x += xInterval) {
			canvas.drawLine(x, rect.top, x, rect.bottom, paint);
			if (index % 2 == 0) {
				canvas.drawText(index + "S", x, rect.bottom - textPaint.getFontMetrics().top, textPaint);
			}
			count++;
			index += 1;
		}

		rect.right = x;

		// Each column holds periodTimes samples, so each series keeps at most count * periodTimes
		// + 2 entries.
		int limit = (int) (count * periodTimes);
		for (int i = 0; i < datas.size(); i++) {
			while (datas.get(i).size() > limit + 2) {
				datas.get(i).removeLast();
			}
		}

		// horizontal grid lines
		for (float i = rect.top + xInterval; i < rect.bottom; i += xInterval) {
			canvas.drawLine(rect.left, i, rect.right, i, paint);
		}

		canvas.drawRect(rect, paint);
		
        if (datas.isEmpty()) {
			return;
	    }
        
        // If either series is empty, only the grid is drawn, with no value labels or lines.
        for (int i = 0; i < datas.size(); i++) {
        	if (datas.get(i).isEmpty()) {
				return;
			}
		}
		
		textPaint.setTextAlign(Align.RIGHT);
		float curY = max;
		float curX = rect.top - textPaint.getFontMetrics().top / 2;
		// yGridNum + 1 labels, one per horizontal line from top to bottom, stepping down from max
		// by interval.
		for (int i = 0; i <= yGridNum; i++) {
			canvas.drawText(df.format(curY), rect.left - 2, curX, textPaint);
			curX += xInterval;
			curY -= interval;
		}

		// Data lines use the full lineWidth, twice the grid stroke. The next draw resets the
		// stroke, and the colour is reset at the end.
		paint.setStrokeWidth(lineWidth);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		float xpos = rect.left;
		float deltaX = xInterval / periodTimes;
		for (int dataIndex = 0; dataIndex < datas.size(); dataIndex++) {

			if (dataIndex == 0) {
				paint.setColor(lineColdr1);
			}

			if (dataIndex == 1) {
				paint.setColor(lineColdr2);
			}

			for (index = 0; index < datas.get(dataIndex).size() - 1; index++) {
				float y1 = (max - datas.get(dataIndex).get(index)) / (max - min)
						* (rect.bottom - rect.top) + rect.top;
				float x2 = xpos + deltaX;
				float y2 = (max - datas.get(dataIndex).get(index + 1)) / (max - min)
						* (rect.bottom - rect.top);
				canvas.drawLine(xpos, y1, x2, rect.top + y2, paint);
				xpos = x2;
			}
			// Each series restarts at rect.left, so both newest samples line up at the same x.
			xpos = rect.left;
		}
		paint.setColor(gridColor);
	}
}
