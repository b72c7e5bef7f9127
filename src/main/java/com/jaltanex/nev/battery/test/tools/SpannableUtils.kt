/*
 * Builds styled text for TextViews in two ways: three helpers join a lead-in string and a link
 * string, then paint the link part green and make it tappable through the caller's listener, while
 * the other three format a number or percent into a string resource and color and bold that value
 * in place. The link helpers set LinkMovementMethod and a transparent highlight before assigning
 * text, because a ClickableSpan gets no taps without that movement method and the default
 * highlight would flash on press. Each call replaces the TextView's whole text, so calling it
 * again rebuilds the text rather than adding to it.
 */
package com.jaltanex.nev.battery.test.tools

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.jaltanex.nev.battery.test.R

object SpannableUtils {

    /**
     * The link range starts at text.length, so a 10-character lead-in followed by a 4-character
     * link gives both spans the range 10 to 14 and leaves the lead-in plain.
     */
    fun registerNow(context: Context, textView: TextView, listener: View.OnClickListener) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        val text = context.getString(R.string.no_account)
        val linkText = context.getString(R.string.register_now)
        val span = SpannableStringBuilder()
        span.append(text).append(linkText)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto characters later inserted
        // at either edge of the link range.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green)), text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
            // Skipping super keeps ClickableSpan's default link color and underline off; the green
            // comes only from the separate ForegroundColorSpan over the same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
    }

    /**
     * Same construction as registerNow, with the privacy agreement string as the tappable part.
     */
    fun privacyProtocol(context: Context, textView: TextView, listener: View.OnClickListener) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        val text = context.getString(R.string.read_and_agree_to)
        val linkText = context.getString(R.string.user_privacy_agreement)
        val span = SpannableStringBuilder()
        span.append(text).append(linkText)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green)), text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
    }

    /**
     * Same construction again, sharing privacyProtocol's lead-in but linking the registration
     * agreement string.
     */
    fun registrationAgreement(context: Context, textView: TextView, listener: View.OnClickListener) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        val text = context.getString(R.string.read_and_agree_to)
        val linkText = context.getString(R.string.user_registration_agreement)
        val span = SpannableStringBuilder()
        span.append(text).append(linkText)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green)), text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(object: ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, text.length, text.length + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
    }

    fun setSelectedReportsNum(context: Context, tv: TextView, num: Int) {
        val text = context.getString(R.string.format_reports_selected, num)
        // indexOf finds the first run of the digits, so for num 12 in formatted text where "12"
        // begins at index 4, start is 4 and end is 6, and both spans cover those two characters.
        val start = text.indexOf(num.toString())
        val end = start + num.toString().length
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = span
    }

    /**
     * Same steps as setSelectedReportsNum, on the feedback-selected format string.
     */
    fun setSelectedFeedbackNum(context: Context, tv: TextView, num: Int) {
        val text = context.getString(R.string.format_feedback_selected, num)
        val start = text.indexOf(num.toString())
        val end = start + num.toString().length
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.jaltanex.lib.mvvm.R.color.text_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = span
    }

    fun setBatteryUsageAnalysis(context: Context, tv: TextView, percent: String) {
        val text = context.getString(R.string.congratulations_on_beating_of_new_energy_vehicle_owners, percent)
        val start = text.indexOf(percent)
        // The extra 1 extends the range one character past the value: percent "85" found at index
        // 6 gives end 9, so indices 6 to 8 are colored and bolded, taking in the character that
        // follows the value.
        val end = start + percent.length + 1
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.usage_analysis_percent_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = span
    }
}
