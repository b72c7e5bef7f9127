/*
 * Draws a spinner of twelve spokes and keeps it turning with an ObjectAnimator that steps startPos
 * from 0 to 11 every 500 ms and repeats. Each setStartPos call redraws the view, and onDraw
 * rotates the canvas by startPos*30 degrees so the graded spoke colors appear to move round. The
 * animator exists only outside the layout editor; it is cancelled when the view leaves the window
 * and started again on reattach.
 */
package com.welrorel.vcilink.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaitView extends View {
    private int startPos = 0;
    private Paint paint = new Paint();
    private int startColor;
    private int devideColor;
    private ObjectAnimator oa;

    public int getStartPos() {
        return startPos;
    }

    /**
     * ObjectAnimator finds this setter through the property name "startPos", so renaming it stops
     * the animation.
     */
    public void setStartPos(int startPos) {
        this.startPos = startPos;
        invalidate();
    }

    public WaitView(Context context) {
        this(context, null);
    }

    public WaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        startColor = 0xff808080;
        // Added once per spoke, this raises each color channel by 8, so spoke 11 is 0xffd8d8d8,
        // the lightest gray.
        devideColor = 0x080808;
        if (!isInEditMode()) {
            // Twelve integer positions, 0 to 11, one for each 30-degree spoke.
            oa = ObjectAnimator.ofInt(this, "startPos", 0, 11);
            oa.setInterpolator(new LinearInterpolator());

            oa.setDuration(500);
            oa.setRepeatMode(ValueAnimator.RESTART);
            oa.setRepeatCount(ValueAnimator.INFINITE);
            oa.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started it; this restarts it after a detach cancelled it.
        if (oa != null && !oa.isStarted()) {
            oa.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (oa != null) {
            oa.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 160 gives len 80 - 20 = 60, a stroke of 60 / 7 = 8 pixels and spokes from
        // radius 30 to 60.
        int len = getWidth() / 2 - getWidth() / 8;

        //把画布移到中央
        canvas.translate(getWidth() / 2, getHeight() / 2);

        paint.setStrokeWidth(len / 7);
        canvas.rotate(startPos * 30);
        for (int i = 0; i < 12; i++) {
            paint.setColor(startColor + (devideColor * i));
            canvas.drawLine(0,len / 2,0,len,paint);
            canvas.rotate(30);
        }
    }
}
