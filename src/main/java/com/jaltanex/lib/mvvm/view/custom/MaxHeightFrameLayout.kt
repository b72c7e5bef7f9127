/*
 * Caps the layout's measured height at the maxHeight attribute. When maxHeight is positive, the
 * parent's height spec is replaced by an AT_MOST spec of maxHeight. A zero or missing attribute
 * passes the parent's spec through unchanged.
 */
package com.jaltanex.lib.mvvm.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jaltanex.lib.mvvm.R

class MaxHeightFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var maxHeight = 0

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.MaxHeightFrameLayout, 0, 0)
        try {
            maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightFrameLayout_maxHeight, 0)
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When a cap is set, the parent's height mode and size are ignored entirely; only
        // maxHeight bounds the result.
        val haveMaxHeight = maxHeight > 0
        super.onMeasure(
            widthMeasureSpec,
            if (haveMaxHeight)
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            else heightMeasureSpec
        )
    }
}
