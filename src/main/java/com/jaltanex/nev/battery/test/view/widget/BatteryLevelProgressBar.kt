/*
 * Draws a stroked ring arc for an integer charge percentage and fills it with a two-colour sweep
 * gradient chosen by a level code. setProgress stores the level and the clamped progress, rebuilds
 * the gradient shader and requests a redraw. The shader is centred on the view, so it can only be
 * built once a size is known. For that reason onSizeChanged rebuilds it whenever progress is above
 * zero. onMeasure and the half-stroke inset of the arc rectangle keep the ring square and its
 * stroke inside the bounds.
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
import com.jaltanex.nev.battery.test.R

class BatteryLevelProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mProgressPaint = Paint()
    private var viewWidth = 0
    private var viewHeight = 0
    private val mRectF = RectF()

    private var currentProgress = 0
    private var currentLevel = 0
    private var borderWidth = 1f

    private val max = 100

    init {
        initPaint()
    }

    /**
     * The arc bounds are inset in onSizeChanged, so a new stroke width moves them only at the next
     * size change.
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = minOf(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        val inset = borderWidth / 2
        mRectF.set(inset, inset, w - inset, h - inset)
        // Covers setProgress calls made before the first layout, when updateGradientShader
        // returned early and left no shader on the paint.
        if (currentProgress > 0) {
            updateGradientShader()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentProgress > 0) {
            // The sweep is the progress share of 360 degrees: 50 gives 180, and
            // 100 gives a full turn. Progress 0 draws nothing.
            val sweepAngle = currentProgress * 360f / max
            canvas.drawArc(mRectF, -90f, sweepAngle, false, mProgressPaint)
        }
    }

    /**
     * The level is not checked; a value outside 1 to 5 gives a transparent gradient, so the arc is
     * invisible.
     */
    fun setProgress(level: Int, progress: Int) {
        // Clamped to 0 to 100, so 150 draws a full ring and -5 draws nothing.
        currentProgress = progress.coerceIn(0, max)
        currentLevel = level
        updateGradientShader()
        invalidate()
    }


    private fun updateGradientShader() {
        // Before the first layout the size is 0, so no shader is built; onSizeChanged retries once
        // the size is known.
        if (viewWidth <= 0 || viewHeight <= 0) return
        val gradientColors = getGradientColorsForLevel(currentLevel)
        val colors = intArrayOf(gradientColors.first,
            gradientColors.second)
        // The end colour is placed where the arc ends, so the blend spans exactly the drawn part.
        // For example, progress 40 puts the end colour at 0.4 of the turn, which is 144 degrees.
        val positions = floatArrayOf(0f, currentProgress.toFloat() / max)
        val gradient = SweepGradient(viewWidth / 2f, viewHeight / 2f, colors, positions)
        // A sweep gradient starts at three o'clock. Rotating it -90 degrees about the centre
        // aligns its start with the arc's start at twelve o'clock.
        val matrix = Matrix().apply {
            setRotate(-90f, viewWidth / 2f, viewHeight / 2f)
        }
        gradient.setLocalMatrix(matrix)
        mProgressPaint.shader = gradient
    }


    // levels 1..5 run from very low to very high; anything else is transparent
    private fun getGradientColorsForLevel(level: Int): Pair<Int, Int> {
        val colorStart: Int
        val colorEnd: Int

        when (level) {
            1 -> {
                colorStart = ContextCompat.getColor(context, R.color.power_level_very_low_start_color)
                colorEnd   = ContextCompat.getColor(context, R.color.power_level_very_low_end_color)
            }
            2 -> {
                colorStart = ContextCompat.getColor(context, R.color.power_level_low_start_color)
                colorEnd   = ContextCompat.getColor(context, R.color.power_level_low_end_color)
            }
            3 -> {
                colorStart = ContextCompat.getColor(context, R.color.power_level_middle_start_color)
                colorEnd   = ContextCompat.getColor(context, R.color.power_level_middle_end_color)
            }
            4 -> {
                colorStart = ContextCompat.getColor(context, R.color.power_level_high_start_color)
                colorEnd   = ContextCompat.getColor(context, R.color.power_level_high_end_color)
            }
            5 -> {
                colorStart = ContextCompat.getColor(context, R.color.power_level_very_high_start_color)
                colorEnd   = ContextCompat.getColor(context, R.color.power_level_very_high_end_color)
            }
            else -> {
                colorStart = ContextCompat.getColor(context, android.R.color.transparent)
                colorEnd   = ContextCompat.getColor(context, android.R.color.transparent)
            }
        }

        // The pair holds resolved colour ints, not resource ids, so it can go straight into the
        // gradient's colour array.
        return Pair(colorStart, colorEnd)
    }
}
