/*
 * Draws a single stroked ring arc that shows a health percentage, coloured by a status code.
 * setProgress stores the status and the clamped progress, sets the paint colour and requests a
 * redraw. onDraw then sweeps the arc clockwise from twelve o'clock. onMeasure forces a square
 * view, and onSizeChanged places the arc rectangle inside it.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.jaltanex.nev.battery.test.R

class BatteryHealthStatusProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mProgressPaint = Paint()
    private var viewWidth = 0
    private var viewHeight = 0
    private val mRectF = RectF()

    private var currentStatus = 0
    private var currentProgress= 0f
    private var borderWidth = 1f
    private val max = 100f

    init {
        initPaint()
    }

    /**
     * mRectF is inset in onSizeChanged, so a new stroke width changes the arc bounds only at the
     * next size change.
     */
    fun setStrokeWidth(width: Float) {
        borderWidth = width
        mProgressPaint.strokeWidth = width
        invalidate()
    }

    private fun initPaint() {
        mProgressPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
        }
    }

    /**
     * The spec modes are ignored and the smaller offered size is used for both sides. For example,
     * 300 by 200 becomes 200 by 200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = minOf(
            MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        // A stroke is centred on its path, so insetting by half the stroke keeps it inside the
        // view. With width 10 and size 200, the rectangle runs from 5 to 195.
        val inset = borderWidth / 2
        mRectF.set(inset, inset, w - inset, h - inset)
        if (currentProgress > 0) updateProgressColor()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentProgress > 0) {
            // The sweep is the progress share of a full turn: 75 gives 270 degrees. Starting at
            // -90 puts the arc's start at the top.
            val sweepAngle = currentProgress * 360f / max
            canvas.drawArc(mRectF, -90f, sweepAngle, false, mProgressPaint)
        }
    }


    fun setProgress(status: Int, progress: Float) {
        currentStatus = status
        // Out-of-range input is clamped, so 120 draws a full ring and a negative value draws
        // nothing.
        currentProgress = progress.coerceIn(0f, max)
        updateProgressColor()
        invalidate()
    }

    private fun updateProgressColor() {
        // The status is resolved to a colour resource, and the resource is then resolved to an
        // actual colour int for the paint.
        mProgressPaint.color = ContextCompat.getColor(context, getFillColorsForStatus(currentStatus))
    }

    // 1 = excellent, 2 = average, anything else is drawn transparent
    @ColorRes
    private fun getFillColorsForStatus(status: Int): Int {
        return when (status) {
            1 -> R.color.battery_health_status_progress_excellent_color
            2 -> R.color.battery_health_status_progress_average_color
            else -> android.R.color.transparent
        }
    }
}
