/*
 * Inflates a score layout with a title, a score text and a ring progress bar, and setScore sets
 * all three together. The binding is cleared on detach and never restored, so setScore does
 * nothing after the view has been detached once.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ScoreViewBinding

class ScoreView @JvmOverloads constructor(
    private val viewContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(viewContext, attrs, defStyleAttr) {
    private var _binding: ScoreViewBinding? = null
    /**
     * Throws once _binding has been cleared in onDetachedFromWindow.
     */
    val binding: ScoreViewBinding get() = _binding!!

    init {
        _binding = ScoreViewBinding.inflate(LayoutInflater.from(viewContext), this, true)
    }

    fun setScore(score: Int?) {
        if (_binding == null) return
        // A null score shows the no-value text in the neutral colour and empties the ring.
        if (score == null) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(viewContext, R.color.score_text_withe))
            binding.tvScore.apply {
                setTextColor(ContextCompat.getColor(viewContext, R.color.score_text_withe))
                text = viewContext.getString(R.string.no_value)
            }
            binding.circleProgressBar.progress = 0
        } else if (score in 0..100) {
            binding.tvTitle.setTextColor(ContextCompat.getColor(viewContext, com.jaltanex.lib.mvvm.R.color.text_green))
            binding.tvScore.apply {
                setTextColor(ContextCompat.getColor(viewContext, com.jaltanex.lib.mvvm.R.color.text_green))
                text = score.toString()
            }
            binding.circleProgressBar.progress = score
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing re-inflates on a later attach, so the view stays inert afterwards.
        _binding = null
    }
}
