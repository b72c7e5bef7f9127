/*
 * A labelled value row that can show an up or down arrow comparing a current number with a
 * previous one. The binding is inflated in init. The XML attributes set the label, the value color
 * and the arrow visibility through the same public setters callers use. Each public method returns
 * early while the binding is null.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.CompareDataViewBinding

class CompareDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private var _binding: CompareDataViewBinding? = null
    /**
     * Throws if read while _binding is null, which is why the public methods check _binding
     * instead.
     */
    val binding: CompareDataViewBinding get() = _binding!!

    init {
        _binding = CompareDataViewBinding.inflate(LayoutInflater.from(context), this, true)
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CompareDataView)
            try {
                binding.label.text = typedArray.getString(R.styleable.CompareDataView_label)
                setValueTextColor(
                    typedArray.getColor(
                        R.styleable.CompareDataView_valueTextColor,
                        ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.white)
                    )
                )
                // Arrow visibility defaults to 1, which setCompareViewVisible turns into
                // INVISIBLE.
                setCompareViewVisible(typedArray.getInt(R.styleable.CompareDataView_compareViewVisible, 1))
            } finally {
                runCatching { typedArray.recycle() }
            }
        }
    }

    /** The same text as getValue()/setValue(), for callers that read and write it as `value`. */
    var value: String?
        @JvmName("value") get() = getValue()
        @JvmName("value") set(v) = setValue(v)

    fun getValue(): String? {
        return if (_binding == null) null else binding.value.text.toString()
    }

    fun setValue(s: CharSequence?) {
        if (_binding == null) return
        binding.value.text = s
    }

    fun setValueTextColor(@ColorInt color: Int) {
        if (_binding == null) return
        binding.value.setTextColor(color)
    }

    fun compareLast(current: String?, last: String?) {
        if (_binding == null) return
        val curParseResult = StringUtils.parseFloatOrNull(current)
        val lastParseResult = StringUtils.parseFloatOrNull(last)
        // If either string yields null from parsing, the arrow is cleared rather than left over
        // from an earlier comparison.
        if (curParseResult == null || lastParseResult == null) {
            binding.arrow.setImageDrawable(null)
            return
        }
        when {
            curParseResult > lastParseResult -> {
                binding.arrow.setImageResource(R.mipmap.ic_rise)
            }

            curParseResult < lastParseResult -> {
                binding.arrow.setImageResource(R.mipmap.ic_decline)
            }

            else -> {
                binding.arrow.setImageDrawable(null)
            }
        }
    }

    fun setCompareViewVisible(visibly: Int) {
        if (_binding == null) return
        // 1 hides the arrow but keeps its space, 0 shows it, and any other value, e.g. 2, removes
        // it from layout.
        binding.arrow.visibility = when (visibly) {
            1 -> View.INVISIBLE
            0 -> View.VISIBLE
            else -> View.GONE
        }
    }
}
