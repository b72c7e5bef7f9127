/*
 * A battery health panel that layers a background image, a health progress bar, a value text and a
 * percent sign. Text sizes, the bar's margin and its stroke width come from XML attributes read in
 * init. The margin is applied on each measure and the stroke width once in onFinishInflate.
 * setBatteryHealthStatus picks the background by status and fills the bar and the text. The
 * binding is dropped on detach and restored on attach, so the setters work only while it is
 * present.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.setMargins
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.RangePanelViewBinding

class RangePanelView @JvmOverloads constructor(
    private val hostContext: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(hostContext, attrs, defStyleAttr) {
    /**
     * Kept for the view's whole life and declared before the init block so init can hand it to
     * _binding.
     */
    private val inflatedBinding: RangePanelViewBinding =
        RangePanelViewBinding.inflate(LayoutInflater.from(hostContext), this, true)
    private var _binding: RangePanelViewBinding? = null
    val binding: RangePanelViewBinding get() = _binding!!

    private var childMargin = 0f
    private var progressWidth: Float = 0f

    init {
        _binding = inflatedBinding
        parseAttrs(hostContext, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangePanelView)
            try {
                // getDimension returns pixels and the sp defaults are converted too, so the
                // setters always receive pixels; e.g. the 10sp default becomes 20px at a scaled
                // density of 2.
                setLabelTextSize(
                    typedArray.getDimension(
                        R.styleable.RangePanelView_labelTextSize,
                        10F.spToPx()
                    )
                )
                setHealthStatusTextSize(
                    typedArray.getDimension(
                        R.styleable.RangePanelView_healthStatusTextSize,
                        30F.spToPx()
                    )
                )
                setPercentSignTextSize(
                    typedArray.getDimension(
                        R.styleable.RangePanelView_percentTextSize,
                        12f.spToPx()
                    )
                )
                childMargin =
                    typedArray.getDimension(R.styleable.RangePanelView_progressMargin, 0F)
                progressWidth = typedArray.getDimension(R.styleable.RangePanelView_progressWidth, 0F)
            } finally {
                runCatching { typedArray.recycle() }
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val progress = findViewById<View>(R.id.progressBar)
        if (progress != null) {
            val layoutParams = progress.layoutParams as MarginLayoutParams
            // setMargins applies the same value to all four sides, truncated to whole pixels, e.g.
            // 12.7 becomes 12.
            layoutParams.setMargins(childMargin.toInt())
            progress.layoutParams = layoutParams
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view comes from XML, after init has read
        // progressWidth; a panel built in code keeps the bar's own stroke width.
        findViewById<BatteryHealthStatusProgressBar>(R.id.progressBar)?.also { progressBar ->
            progressBar.setStrokeWidth(progressWidth)
        }
    }

    private fun Float.spToPx(): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            this,
            resources.displayMetrics
        )
    }

    /**
     * 设置标签字体大小
     *
     * @param spFloat 像素值
     */
    fun setLabelTextSize(spFloat: Float) {
        if (_binding == null) return
        // COMPLEX_UNIT_PX keeps the pixel size from being scaled a second time.
        binding.labelHealthStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, spFloat)
    }

    fun setHealthStatusTextSize(spFloat: Float) {
        if (_binding == null) return
        binding.tvHealthStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, spFloat)
    }

    /**
     * 设置百分号字体大小
     *
     * @param spFloat 像素值
     */
    fun setPercentSignTextSize(spFloat: Float) {
        if (_binding == null) return
        binding.percentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, spFloat)
    }

    fun setBatteryHealthStatus(context: Context, status: Int, health_state: Float?) {
        if (_binding == null) return
        when (status) {
            // Status 0 shows the empty background and the no-value text, then returns before
            // health_state is read, so health_state may be null here.
            0 -> {
                binding.background.setImageResource(R.mipmap.ic_power_level_empty)
                binding.progressBar.setProgress(status, 0F)
                binding.tvHealthStatus.text = context.getString(R.string.no_value)
                return
            }

            1 -> {
                binding.background.setImageResource(R.mipmap.ic_power_level_very_high)
            }

            2 -> {
                binding.background.setImageResource(R.mipmap.ic_power_level_middle)
            }
        }
        // For any other status health_state must not be null, and statuses other than 1 and 2 keep
        // the current background; the text is Float.toString, e.g. 90f shows "90.0".
        binding.progressBar.setProgress(status, health_state!!)
        binding.tvHealthStatus.text = health_state.toString()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _binding = inflatedBinding
    }

    /**
     * Until the view is attached again the setters are no-ops and binding throws.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }
}
