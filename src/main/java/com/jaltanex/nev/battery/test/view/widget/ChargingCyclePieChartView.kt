/*
 * Draws a pie with one slice per entry, sized by the entry's share of the summed values and
 * labelled with that share as a whole percent. setData copies the list and requests a redraw.
 * onSizeChanged fits the largest centred square into the view, and onDraw paints inside it. When
 * the values sum to zero or less, which includes an empty list, a plain disc and the optional
 * no-data text are drawn instead.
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
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 充电次数饼图：每个 PieEntry 一块扇形，扇形中间写它占的百分比；没有数据时画底色圆和 noDataText
 */
class ChargingCyclePieChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Slices take colours by index modulo 3, so a fourth entry reuses the first colour.
     */
    private val sliceColors = intArrayOf(Color.parseColor("#2F80ED"), Color.parseColor("#27AE60"), Color.parseColor("#F2994A"))
    private val slicePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val noDataPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val percentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rectF = RectF()
    private var noDataText: String? = null
    private var entries: List<PieEntry> = emptyList()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ChargingCyclePieChartView)
        noDataPaint.color = a.getColor(R.styleable.ChargingCyclePieChartView_noDataBackground, Color.LTGRAY)
        noDataText = a.getString(R.styleable.ChargingCyclePieChartView_noDataText)
        textPaint.color = a.getColor(R.styleable.ChargingCyclePieChartView_noDataTextColor, Color.DKGRAY)
        textPaint.textSize = a.getDimension(R.styleable.ChargingCyclePieChartView_noDataTextSize, 36f)
        percentPaint.color = a.getColor(R.styleable.ChargingCyclePieChartView_percentTextColor, Color.WHITE)
        percentPaint.textSize = a.getDimension(R.styleable.ChargingCyclePieChartView_percentTextSize, 32f)
        a.recycle()
    }

    fun setData(list: List<PieEntry>) {
        entries = list.toList()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val size = min(w, h).toFloat()
        // For a 400 by 300 view, size is 300 and the square runs from (50, 0) to (350, 300).
        rectF.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) {
            canvas.drawOval(rectF, noDataPaint)
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // text vertically. For example, ascent -30 and descent 8 move the baseline down by 11.
            noDataText?.let { canvas.drawText(it, rectF.centerX(), rectF.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint) }
            return
        }
        // -90 degrees is twelve o'clock, and angles grow clockwise because the canvas y axis
        // points down.
        var start = -90f
        // Half the pie's radius, so each label sits midway between the centre and the rim.
        val radius = rectF.width() / 4
        // Values 1 and 3 give a total of 4, so the slices sweep 90 and 270 degrees.
        entries.forEachIndexed { i, entry ->
            val sweep = entry.value / total * 360f
            slicePaint.color = sliceColors[i % sliceColors.size]
            canvas.drawArc(rectF, start, sweep, true, slicePaint)
            val mid = Math.toRadians((start + sweep / 2).toDouble())
            val x = rectF.centerX() + radius * cos(mid).toFloat()
            val y = rectF.centerY() + radius * sin(mid).toFloat() - (percentPaint.ascent() + percentPaint.descent()) / 2
            // Each percent is rounded on its own, so three equal values show 33% each.
            canvas.drawText("${(entry.value / total * 100).roundToInt()}%", x, y, percentPaint)
            start += sweep
        }
    }
}
