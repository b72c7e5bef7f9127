/*
 * Draws a square ring that shows a 0–100 score. A solid arc starts at twelve o'clock and runs
 * clockwise over the finished share, and the rest of the ring is stroked with a sweep gradient.
 * The progress setter clamps the value and asks for a redraw. onSizeChanged builds the gradient
 * around the current centre, and onDraw recomputes the arc bounds and the gradient rotation on
 * every draw.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.jaltanex.lib.mvvm.R

import kotlin.math.min

class ScoreProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Drawing objects are reused across draws rather than allocated in onDraw.
     */
    private val rectF = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unfinishedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val drawMatrix: Matrix = Matrix()

    private var borderWidth = 1.0f
    private val max = 100
    var progress: Int = 0
        set(value) {
            // Clamps to 0..max, so -5 becomes 0 and 130 becomes 100.
            field = if (value < 0) 0 else if (value > max) max else value
            invalidate()
        }

    private var gradient: SweepGradient? = null

    init {
        borderWidth = context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat()
        initPaint()
    }

    private fun initPaint() {
        progressPaint.apply {
            color = ContextCompat.getColor(context, R.color.text_green)
            this.style = Paint.Style.STROKE
            strokeWidth = borderWidth
            strokeCap = Paint.Cap.BUTT
        }
        unfinishedPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth
            strokeCap = Paint.Cap.BUTT
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Uses the smaller of the two spec sizes whatever the spec mode, so the view is always
        // square and the ring is a circle.
        val size = min(widthSize, heightSize)
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val colorStart = ContextCompat.getColor(context, com.jaltanex.nev.battery.test.R.color.score_start_color)
        val colorEnd = ContextCompat.getColor(context, com.jaltanex.nev.battery.test.R.color.score_end_color)
        // Null positions spread the two colours evenly around a full turn about the centre. The
        // unfinished paint has no shader until the first size change.
        gradient = SweepGradient(w / 2f, h / 2f, intArrayOf(colorStart, colorEnd), null)
        unfinishedPaint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = borderWidth / 2
        // Insets the bounds by half the stroke width so the stroke is not clipped at the view
        // edges.
        rectF.set(half, half, width - half, height - half)
        val finishedStartAngle = -90f
        // For example, progress 25 gives a 90 degree sweep.
        val finishedSweepAngle = progress * 360f / max

        canvas.drawArc(rectF, finishedStartAngle, finishedSweepAngle, false, progressPaint)

        //画未完成弧(渐变)
        if (progress in 1..<max) {
            // This block runs only for progress 1 to 99. At 0 or 100 only the solid arc is drawn,
            // and at 0 it is empty.
            drawMatrix.reset()
            val unfinishedStartAngle: Float = finishedStartAngle + finishedSweepAngle
            val unfinishedSweepAngle = 360 - finishedSweepAngle
            // Rotating the gradient to the unfinished start puts its start colour where the solid
            // arc ends. For progress 25 the start is 0 degrees and the sweep is 270 degrees.
            drawMatrix.postRotate(unfinishedStartAngle, width / 2f, height / 2f)
            gradient?.setLocalMatrix(drawMatrix)
            canvas.drawArc(
                rectF,
                unfinishedStartAngle,
                unfinishedSweepAngle,
                false,
                unfinishedPaint
            )
        }
    }
}
