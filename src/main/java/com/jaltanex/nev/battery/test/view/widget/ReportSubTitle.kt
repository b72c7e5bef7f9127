/*
 * A section title row with an icon and a text, whose drawable, color and text come from XML
 * attributes. The binding is inflated in init and cleared on detach.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ReportSubTitleBinding

class ReportSubTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private var _binding: ReportSubTitleBinding? = null
    val binding: ReportSubTitleBinding get() = _binding!!

    init {
        _binding = ReportSubTitleBinding.inflate(LayoutInflater.from(context), this, true)
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ReportSubTitle)
            try {
                // A missing icon attribute passes null, leaving no drawable.
                binding.icon.setImageDrawable(
                    typedArray.getDrawable(
                        R.styleable.ReportSubTitle_icon
                    )
                )
                binding.title.apply {
                    // The title color falls back to the library's text_white color when the
                    // attribute is absent.
                    setTextColor(
                        typedArray.getColor(
                            R.styleable.ReportSubTitle_titleTextColor,
                            ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_white)
                        )
                    )
                    text = typedArray.getString(R.styleable.ReportSubTitle_title)
                }
            } finally {
                runCatching { typedArray.recycle() }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // _binding is assigned only in init, so after detach binding throws for the rest of this
        // view's life.
        _binding = null
    }
}
