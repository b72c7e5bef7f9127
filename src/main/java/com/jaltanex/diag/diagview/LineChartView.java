/*
 * Plots a scrolling line chart of one numeric reading on a square grid, with a number, a name and
 * the raw value text drawn above it. setValStr throttles and parses each string, pushes the number
 * onto the front of datas and recomputes max, min and interval. onDraw lays out the grid, trims
 * datas to what fits and draws the newest sample at the left edge. init fixes rect's left and top,
 * and onDraw sets its bottom and right on every pass.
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

import com.jaltanex.diag.tablet_view.R;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class LineChartView extends LineChartViewAbs {
	
	Rect drawRect;
	RectF rect;
	TextPaint textPaint;
	Paint paint;
	DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Samples with the newest first; max, min and interval give the vertical scale that onDraw
	 * reads.
	 */
	LinkedList<Float> datas;
	float max;
	float min;
	float interval;

	public LineChartView(Context context) {
		super(context);
		init();
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	

	String numStr;
	String nameStr;
	String valStr;
	
	public void setNumStr(String str) {
		this.numStr = str;
		invalidate();
	}

	public void setNameStr(String str) {
		this.nameStr = str;
		invalidate();
	}

	/**
	 * The text is stored at once, but a new sample is added only if MIN_DELAY ms have passed since
	 * the last accepted call. The timestamp is taken before validation, so a rejected string still
	 * starts a new window.
	 */
	public void setValStr(String str) {
		this.valStr = str;
		
		// ignore updates that arrive faster than MIN_DELAY
		if (System.currentTimeMillis() - lastSetTime < MIN_DELAY) {
			return;
		}
		lastSetTime = System.currentTimeMillis();

		if (valStr == null || valStr.trim().length() > 25
				|| valStr.trim().length() == 0) {
			return;
		}
		
		if (valStr.trim().charAt(0) != '+' && valStr.trim().charAt(0) != '-') {
			if (!Character.isDigit(valStr.trim().charAt(0))) {
				return;
			}
		}

		// Keeps only digits, '.' and '-', so a unit suffix is dropped: "12.5 km/h" becomes "12.5".
		// A leading '+' is removed as well.
		String lustr = valStr.replaceAll("[^-.0-9]", "");
		if (lustr.isEmpty()) {
			return;
		}

		float curval = 0;

		try {
			curval = Float.parseFloat(lustr);
		} catch (NumberFormatException e) {
			return;
		}

		datas.addFirst(curval);
		max = datas.getFirst();
		min = datas.getFirst();
		for (Float f : datas) {
			max = Math.max(max, f);
			min = Math.min(min, f);
		}
		// A flat series would make max - min zero and divide by zero when plotting. The range is
		// widened by 4 each way: samples all at 20 give max 24, min 16 and an interval of 1 over
		// the 8 rows.
		if (max == min) {
			max = max + 4;
			min = min - 4;
		}
		interval = (max - min) / 8;

		// count the digits after the decimal point
		int decimals = 0;
		// Turns the index of the last '.' into a count of trailing digits: "12.345" has '.' at
		// index 2, so decimals = 6 - 1 - 2 = 3. The loop stops before index 0, so ".5" keeps 0.
		for (int i = lustr.length()-1; i > 0; i--) {
			if (lustr.charAt(i) == '.') {
				decimals = i;
				break;
			}
		}
		if (decimals != 0) {
			decimals = lustr.length() - 1 - decimals;
		}

		
		df.setMinimumFractionDigits(decimals);
		
		invalidate();
	}

	private final int MIN_DELAY = 500;
	private long lastSetTime = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		
     	super.onDraw(canvas);
     	
		getDrawingRect(drawRect);

		int size = getResources().getDimensionPixelSize(
				R.dimen.diag_linechart_text_size);
		textPaint.setTextSize(size);
		textPaint.setTextAlign(Align.LEFT);
		textPaint.setColor(Color.BLACK);

		if (numStr != null) {
			canvas.drawText(numStr, 5, -textPaint.getFontMetrics().top
					+ getResources().getDimensionPixelSize(R.dimen.diag_linechart_padding_top), textPaint);
		}

		if (nameStr != null) {
			// Shrinks the name one pixel at a time until it fits between rect.left and the view's
			// right edge, but not below size 10.
			while (textPaint.measureText(nameStr) > (drawRect.right - rect.left)
					&& size > 10) {
				textPaint.setTextSize(--size);
			}
			canvas.drawText(nameStr, rect.left, -textPaint.getFontMetrics().top
					+ getResources().getDimensionPixelSize(R.dimen.diag_linechart_padding_top), textPaint);
		}

	    textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.diag_linechart_text_size));
		if (valStr != null) {
			canvas.drawText(valStr, rect.left, rect.top-textPaint.getFontMetrics().bottom , textPaint);
		}

		size = getResources().getDimensionPixelSize(
				R.dimen.diag_linechart_axis_text_size);
		textPaint.setTextSize(size);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(Color.DKGRAY);

		rect.bottom = drawRect.bottom - textPaint.getFontMetrics().bottom + textPaint.getFontMetrics().top;
		// One eighth of the plot height serves as both row and column spacing, so cells are square
		// and the view width decides how many columns fit.
		float xInterval = (rect.bottom-rect.top)/8;

		// vertical grid lines and time labels
		int count = 0;
		int index = 1;
		float x = rect.left + xInterval;
		// Columns are added while two spacings remain free on the right. Every second line gets a
		// time label such as 2S or 4S.
		for (; x < drawRect.right
				- xInterval*2; x += xInterval) {
			canvas.drawLine(x, rect.top, x, rect.bottom, paint);

			if (index % 2 == 0) {
				canvas.drawText(index + "S", x, drawRect.bottom
						- textPaint.getFontMetrics().bottom, textPaint);
			}
			count++;
			index += 1;
		}

		rect.right = x;

		// Each column holds periodTimes samples (deltaX below), so samples beyond count *
		// periodTimes + 2 are dropped from the oldest end.
		int limit = (int) (count * periodTimes);
		while (datas.size() > limit + 2) {
			datas.removeLast();
		}

		// horizontal grid lines
		for (float i = rect.top + xInterval; i < rect.bottom; i += xInterval) {
			canvas.drawLine(rect.left, i, rect.right, i, paint);
		}


		canvas.drawRect(rect, paint);

		if (datas.isEmpty()) {
			return;
		}

		textPaint.setTextAlign(Align.RIGHT);
		float curY = max;
		float curX = rect.top-textPaint.getFontMetrics().top/2;
		// Nine labels, one per horizontal line from top to bottom, count down from max by
		// interval.
		for (int i = 0; i < 9; i++) {
			canvas.drawText(df.format(curY), rect.left-2, curX, textPaint);
			curX += xInterval;
			curY -= interval;
		}

		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		float xpos = rect.left;

		float deltaX =  xInterval/periodTimes;
		// Joins consecutive samples, each step deltaX further right. Values map linearly, so max
		// lands on rect.top and min on rect.bottom.
		for (int i = 0; i < datas.size() - 1; i++) {
			float y1 = (max - datas.get(i)) / (max - min)
					* (rect.bottom - rect.top) + rect.top;
			float x2 = xpos + deltaX;
			float y2 = (max - datas.get(i + 1)) / (max - min)
					* (rect.bottom - rect.top);
			canvas.drawLine(xpos, y1, x2, rect.top + y2, paint);
			xpos = x2;
		}
		paint.setAntiAlias(false);
		paint.setColor(Color.DKGRAY);

	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);

		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
		paint.setColor(Color.DKGRAY);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);

		rect = new RectF();
		drawRect = new Rect();
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.diag_linechart_text_size));
		// The left margin is the width of seven digits, leaving room for the right-aligned value
		// labels. The top margin holds two text lines plus 15 px.
		rect.left = textPaint.measureText("0000000");
		rect.top = (textPaint.getFontMetrics().bottom-textPaint.getFontMetrics().top)*2
				+ 15;

		datas = new LinkedList<Float>();
	    setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
}
