/*
 * Draws one dashed straight line through the centre of the view, either across it or down it. The
 * init block reads the XML attributes into the fields first and then builds the Paint from them,
 * so that order must stay. onDraw reuses one Path and resets it on every frame. Without attributes
 * every field keeps its zero value, so the colour is 0, which is fully transparent. The
 * orientation still defaults to vertical in that case.
 */
package com.jaltanex.lib.mvvm.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.jaltanex.lib.mvvm.R

class DashedLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Source-only IntDef, so lint checks the orientation field's values but nothing enforces them
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Orientation.HORIZONTAL, Orientation.VERTICAL)
    annotation class Orientation {
        companion object {
            const val HORIZONTAL = 0
            const val VERTICAL = 1
        }
    }

    @ColorInt
    private var dashLineColor = 0
    private var dashThickness = 0
    private var dashLength = 0
    private var dashGap = 0

    /**
     * Any stored value other than HORIZONTAL, including out-of-range XML values, takes the
     * vertical branch in onDraw.
     */
    @Orientation
    private var orientation = Orientation.VERTICAL
    private var paint: Paint? = null
    private var path: Path? = null

    init {
        parseAttrs(context, attrs)
        initPaint()
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        var array: TypedArray? = null
        try {
            // The getDimensionPixelSize defaults below are raw pixels, not dp. So an unset
            // dashLength gives dashes of 5 px.
            array = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView)
            dashLineColor = array.getColor(
                    R.styleable.DashedLineView_dashLineColor,
                    ContextCompat.getColor(context, R.color.dividing_line_color))
            dashThickness = array.getDimensionPixelSize(R.styleable.DashedLineView_dashThickness, 2)
            dashLength = array.getDimensionPixelSize(R.styleable.DashedLineView_dashLength, 5)
            dashGap = array.getDimensionPixelSize(R.styleable.DashedLineView_dashGap, 2)
            orientation = array.getInt(R.styleable.DashedLineView_dashOrientation, Orientation.VERTICAL)
        } finally {
            // array stays null if obtainStyledAttributes throws, so the safe call skips recycling
            // it.
            runCatching { array?.recycle() }
        }
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dashLineColor
            style = Paint.Style.STROKE
            strokeWidth = dashThickness.toFloat()
            // Intervals alternate between on and off, so dashLength 5 and dashGap 2 draw 5 px of
            // line, then 2 px of gap, repeating.
            pathEffect = DashPathEffect(
                    floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
        }
        path = Path()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        path?.apply {
            reset()
            when (orientation) {
                Orientation.HORIZONTAL -> {
                    // The line runs at half the height. For example, a height of 40 px draws from
                    // (0, 20) to (width, 20).
                    moveTo(0f, height * .5f)
                    lineTo(width.toFloat(), height * .5f)
                }
                else -> {
                    moveTo(width * .5f, 0f)
                    lineTo(width * .5f, height.toFloat())
                }
            }
            // paint is non-null here only because initPaint ran during construction.
            canvas.drawPath(this, paint!!)
        }
    }
}
