/*
 * Builds a confirm-style dialog whose header is an icon, a text title or nothing, chosen by the
 * topic number given at construction. Each setter only stores a value in a field and returns the
 * same instance for chaining. initView later copies all the fields into the binding in one pass,
 * so values set after initView has run do not reach the views. Both buttons go through onClick,
 * which runs the matching listener and then dismisses the dialog unless auto-close was turned off.
 */
package com.jaltanex.lib.mvvm.view.dialog

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.databinding.DialogTopicBinding

/**
 * 标题弹窗
 *
 */
class TopicDialog(
    context: Context, private val topic: Int = 0
) : BaseDialog<DialogTopicBinding>(context), View.OnClickListener {
    /**
     * Defaults come from string resources. The title is shown only for the text-title topic, so it
     * is ignored when an icon is shown or when only the message is displayed.
     */
    private var title: CharSequence? = context.getString(R.string.tips)
    private var message: CharSequence = ""
    private var positiveBtnText: String = context.getString(R.string.ok)
    private var negativeBtnText: String = context.getString(R.string.cancel)
    private var hidePositiveBtn = false
    private var hideNegativeBtn = false
    private var positiveBtnListener: View.OnClickListener? = null
    private var negativeBtnListener: View.OnClickListener? = null
    /**
     * When true, every button click dismisses the dialog after its listener runs, even when no
     * listener is set.
     */
    private var autoClose = true

    /**
     * Any topic other than success, warning or error falls back to the ask icon. This value is
     * read only in the icon branch of initView, so the fallback never applies to the message-only
     * or text-title topics.
     */
    @get:DrawableRes private val topicRes get() = when(topic) {
        DialogTopic.SUCCESS -> R.mipmap.ic_success_dialog
        DialogTopic.WARNING -> R.mipmap.ic_warning_dialog
        DialogTopic.ERROR -> R.mipmap.ic_error_dialog
        else -> R.mipmap.ic_ask_dialog
    }

    override fun initView() {
        super.initView()
        // 0：只显示消息；5：显示文字标题；其他：显示图标
        when(topic) {
            DialogTopic.NONE-> {
                binding.icon.visibility = View.GONE
                binding.title.visibility = View.GONE
            }
            DialogTopic.TEXT_TITLE-> {
                binding.icon.visibility = View.GONE
                binding.title.visibility = View.VISIBLE
                binding.title.text = title
            }
            else-> {
                binding.title.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(topicRes)
            }
        }

        binding.message.text = message
        // setGone(true) uses GONE rather than INVISIBLE, so a hidden button takes no layout space
        // and leaves no gap beside the other one.
        binding.btnNegative.setGone(hideNegativeBtn)
        binding.btnPositive.setGone(hidePositiveBtn)
        binding.btnNegative.text = negativeBtnText
        binding.btnPositive.text = positiveBtnText
        binding.btnNegative.setOnClickListener(this)
        binding.btnPositive.setOnClickListener(this)
    }

    /**
     * This is a member extension, so it can be called only inside this dialog's scope.
     */
    fun View.setGone(gone: Boolean) {
        visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * A click on a view other than the two buttons runs no listener but still reaches the
     * auto-close check below.
     */
    override fun onClick(v: View?) {
        if (v == binding.btnNegative) {
            negativeBtnListener?.onClick(v)
        } else if (v == binding.btnPositive) {
            positiveBtnListener?.onClick(v)
        }

        if (autoClose) {
            dismiss()
        }
    }

    fun setTopicTitle(resId: Int): TopicDialog {
        setTopicTitle(context.getString(resId))
        return this
    }

    fun setTopicTitle(title: CharSequence?): TopicDialog {
        this.title = title
        return this
    }

    fun setMessage(resId: Int): TopicDialog {
        val string = context.getString(resId)
        setMessage(string)
        return this
    }

    fun setMessage(message: CharSequence): TopicDialog {
        this.message = message
        return this
    }

    fun hidePositiveBtn(flag: Boolean): TopicDialog {
        hidePositiveBtn = flag
        return this
    }

    /**
     * Replaces only the listener and keeps the current label. Passing null leaves the button as a
     * plain dismiss while auto-close is on.
     */
    fun setPositiveButtonListener(l: View.OnClickListener?): TopicDialog {
        positiveBtnListener = l
        return this
    }

    fun setPositiveButtonListener(resId: Int, l: View.OnClickListener?): TopicDialog {
        return setPositiveButtonListener(context.getString(resId), l)
    }

    /**
     * Sets the label and the listener together, so passing a null listener here also clears any
     * listener set earlier.
     */
    fun setPositiveButtonListener(text: String, l: View.OnClickListener?): TopicDialog {
        positiveBtnText = text
        positiveBtnListener = l
        return this
    }

    fun hideNegativeBtn(flag: Boolean): TopicDialog {
        hideNegativeBtn = flag
        return this
    }

    fun setNegativeButtonListener(l: View.OnClickListener?): TopicDialog {
        negativeBtnListener = l
        return this
    }

    fun setNegativeButtonListener(resId: Int, l: View.OnClickListener?): TopicDialog {
        return setNegativeButtonListener(context.getString(resId), l)
    }

    fun setNegativeButtonListener(text: String, l: View.OnClickListener?): TopicDialog {
        negativeBtnText = text
        negativeBtnListener = l
        return this
    }

    fun setAutoClose(flag: Boolean): TopicDialog {
        autoClose = flag
        return this
    }

}
