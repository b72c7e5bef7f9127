/*
 * A two-option tab header that inflates a layout holding a voltage label, a temperature label and
 * an indicator view. A click on either label goes through onClick into setDataType. setDataType
 * can also be called directly to set the selection from code. It skips a type that is already
 * selected, restyles both labels, slides the indicator under the chosen label, and then notifies
 * the registered listener.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.HomeBatteryDataTypeTitleBinding

class BatteryDataTypeTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private var _binding: HomeBatteryDataTypeTitleBinding? = null
    /**
     * The non-null assertion throws if _binding is null; init assigns it before any click or
     * setDataType call can reach this getter.
     */
    val binding: HomeBatteryDataTypeTitleBinding get() = _binding!!
    private var onBatteryTitleChangedListener: OnBatteryTitleChangedListener? = null
    init {
        // Passing this with attachToParent true adds the inflated layout as this FrameLayout's
        // child.
        _binding = HomeBatteryDataTypeTitleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvBatteryVoltage.setOnClickListener(this)
        binding.tvBatteryTemp.setOnClickListener(this)
    }
    // 1 = voltage, 2 = temperature, 0 = nothing selected yet
    private var dataType = 0

    fun setOnBatteryMenuChangedListener(listener: OnBatteryTitleChangedListener?) {
        onBatteryTitleChangedListener = listener
    }

    override fun onClick(v: View?) {
        if (v == binding.tvBatteryVoltage) {
            setDataType(1)
        } else if (v == binding.tvBatteryTemp) {
            setDataType(2)
        }
    }

    /**
     * The listener fires only when the type changes, so repeating the current type does nothing. A
     * type other than 1 or 2 is still stored and reported, but the label styling and the indicator
     * stay as they were.
     */
    fun setDataType(type: Int) {
        if (_binding == null) return
        if (dataType != type) {
            dataType = type
            when (type) {
                1 -> {
                    setTextSelected(binding.tvBatteryVoltage, true, type)
                    setTextSelected(binding.tvBatteryTemp, false, type)
                    moveIndicator(binding.tvBatteryVoltage)
                }

                2 -> {
                    setTextSelected(binding.tvBatteryVoltage, false, type)
                    setTextSelected(binding.tvBatteryTemp, true, type)
                    moveIndicator(binding.tvBatteryTemp)
                }
            }
            onBatteryTitleChangedListener?.onBatteryTitleChanged(type)
        }
    }

    /**
     * The unselected background depends on which label is selected. With type 1 the temperature
     * label is unselected and gets the right-side background. With type 2 the voltage label gets
     * the left-side background.
     */
    private fun setTextSelected(tv: TextView, selected: Boolean, type: Int) {
        tv.isSelected = selected
        if (selected) {
            tv.setTypeface(null, Typeface.BOLD)
            tv.setBackgroundResource(R.drawable.home_battery_data_type_title_selected_bg)
        } else {
            tv.setTypeface(null, Typeface.NORMAL)
            tv.setBackgroundResource(if (type == 1)
                R.drawable.home_battery_data_type_right_title_bg
            else
                R.drawable.home_battery_data_type_left_title_bg
            )
        }
    }

    /**
     * The target offset comes from the laid-out left and width values, so it needs layout to have
     * run. For example, a target at left 200 with width 100 has centre 250. An indicator at left
     * 20 with width 60 has centre 50, which gives an end translation of 200. The animation starts
     * from the current translationX, so a click during a slide continues from where the indicator
     * is.
     */
    private fun moveIndicator(targetView: View) {
        val targetCenter       = targetView.left + targetView.width / 2
        val indicatorCenter = binding.indicator.left + binding.indicator.width / 2
        val startTransX        = binding.indicator.translationX
        val endTransX          = (targetCenter - indicatorCenter).toFloat()

        val animator = ObjectAnimator.ofFloat(binding.indicator, "translationX", startTransX, endTransX)
        animator.duration = 300
        animator.start()
    }




    /**
     * The listener is called after the labels and indicator have been updated, with the new type
     * value.
     */
    interface OnBatteryTitleChangedListener {
        fun onBatteryTitleChanged(dataType: Int)
    }
}
