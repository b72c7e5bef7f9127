/*
 * Draws a full ring in the background colour and, over it, an arc whose sweep is progress out of
 * max. XML attributes set both colours, the shared stroke width, the cap style, max (at least 1)
 * and the starting progress.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jaltanex.nev.battery.test.R

/**
 * 圆环进度条：底环 backgroundColor，进度弧 progressColor，从顶部顺时针。borderType 1 为圆头
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rectF = RectF()
    private var max = 100

    var progress: Int = 0
        set(value) {
            // Clamps against the current max, which is why init reads max before progress. In the
            // other order, an XML progress above 100 would be cut to 100 even with a larger max.
            field = value.coerceIn(0, max)
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        val borderWidth = a.getDimension(R.styleable.CircleProgressBar_borderWidth, 4f)
        backgroundPaint.color = a.getColor(R.styleable.CircleProgressBar_backgroundColor, Color.LTGRAY)
        progressPaint.color = a.getColor(R.styleable.CircleProgressBar_progressColor, Color.BLUE)
        backgroundPaint.strokeWidth = borderWidth
        progressPaint.strokeWidth = borderWidth
        progressPaint.strokeCap = if (a.getInt(R.styleable.CircleProgressBar_borderType, 0) == 1) Paint.Cap.ROUND else Paint.Cap.BUTT
        max = a.getInt(R.styleable.CircleProgressBar_max, 100).coerceAtLeast(1)
        progress = a.getInt(R.styleable.CircleProgressBar_progress, 0)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // view. A non-square view gives an oval ring.
        val inset = progressPaint.strokeWidth / 2
        rectF.set(inset, inset, w - inset, h - inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rectF, 0f, 360f, false, backgroundPaint)
        // Progress 25 of max 100 sweeps 90 degrees, from twelve to three o'clock.
        canvas.drawArc(rectF, -90f, progress * 360f / max, false, progressPaint)
    }
}
