/*
 * A labelled input field whose behaviour is set by a Mode: read-only text, editable, dropdown
 * select or disabled. XML attributes supply the mode, the required asterisk, the label, the hint
 * and an initial value. setFocused swaps the background and the arrow, and the text accessors read
 * or write the EditText. The binding is cleared on detach and restored on attach. Most methods
 * return early while it is null, but setEditOnlyClick and setFocused use it directly and would
 * throw.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.jaltanex.lib.mvvm.tool.getTextNotNull
import com.jaltanex.lib.mvvm.tool.getTextOrNull
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.VehicleInfoInputBoxBinding

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 车辆信息输入框
 */
class VehicleInfoInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Initialised before init, so parseAttrs can use binding.
     */
    private val inflatedBinding: VehicleInfoInputBoxBinding =
        VehicleInfoInputBoxBinding.inflate(LayoutInflater.from(context), this, true)
    private var _binding: VehicleInfoInputBoxBinding? = null
    val binding: VehicleInfoInputBoxBinding get() = _binding!!

    init {
        _binding = inflatedBinding
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VehicleInfoInputBox)
            try {
                // A missing mode attribute falls back to TEXT, which makes the field click-only by
                // default.
                setMode(typedArray.getInt(R.styleable.VehicleInfoInputBox_mode, Mode.TEXT))
                binding.asterisk
                    .visibility =
                    if (typedArray.getBoolean(R.styleable.VehicleInfoInputBox_isRequired, false)) {
                        VISIBLE
                    } else {
                        GONE
                    }
                binding.labelText.text =
                    typedArray.getString(R.styleable.VehicleInfoInputBox_labelText)
                binding.editText.hint =
                    typedArray.getString(R.styleable.VehicleInfoInputBox_hintText)
                // Sets the initial value from the valueText attribute, or null if it is absent.
                binding.editText.setText(
                    typedArray.getString(R.styleable.VehicleInfoInputBox_valueText),
                )
            } finally {
                // Errors from recycle are swallowed so they cannot mask one from the try block.
                runCatching { typedArray.recycle() }
            }
        }
    }

    /**
     * Modes only add restrictions. EDIT does not restore the key listener or focusability, and
     * only DISABLED changes the background. Switching from TEXT or SELECT to EDIT therefore leaves
     * the field non-editable. Ints outside 0–3 change nothing.
     */
    fun setMode(@Mode mode: Int) {
        if (_binding == null) return
        when (mode) {
            Mode.TEXT -> {
                setDropArrowVisibility(GONE)
                setEditOnlyClick()
            }

            Mode.SELECT -> {
                setDropArrowVisibility(VISIBLE)
                setEditOnlyClick()
            }

            Mode.EDIT -> {
                setDropArrowVisibility(GONE)
            }

            Mode.DISABLED -> {
                binding.layInput.setBackgroundResource(R.drawable.vehicle_info_input_box_disabled_bg)
                setDropArrowVisibility(GONE)
                setEditOnlyClick()
            }
        }
    }

    fun setDropArrowVisibility(visibility: Int) {
        if (_binding == null) return
        binding.arrow.visibility = visibility
    }

    /**
     * With no key listener, typing is blocked. The field stays clickable but not focusable, so a
     * tap reaches its click listener, as needed for select mode.
     */
    fun setEditOnlyClick() {
        binding.editText.apply {
            keyListener = null
            isFocusable = false
            isClickable = true
            isCursorVisible = false
        }
    }

    /**
     * Unfocusing always sets the normal background, which replaces the disabled one set by
     * setMode.
     */
    fun setFocused(value: Boolean) {
        if (value) {
            binding.layInput.setBackgroundResource(R.drawable.vehicle_info_input_box_focused_bg)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_up)
        } else {
            binding.layInput.setBackgroundResource(R.drawable.vehicle_info_input_box_bg)
            binding.arrow.setImageResource(R.mipmap.ic_arrow_down)
        }
    }

    fun getText(): String {
        // Returns an empty string while detached.
        if (_binding == null) return ""
        return binding.editText.getTextNotNull()
    }

    fun getTextOrNull(): String? {
        // Returns null while detached.
        if (_binding == null) return null
        return binding.editText.getTextOrNull()
    }

    fun setText(text: CharSequence?) {
        if (_binding == null) return
        binding.editText.setText(text)
    }

    fun setValueText(text: CharSequence?) {
        // Same effect as setText.
        setText(text)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        _binding = inflatedBinding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    /**
     * 车辆信息类型 输入框 0:只读、1:编辑、2:下拉选择 3:无效
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {
        /**
         * These values match the ints read from the mode attribute. SOURCE retention keeps the
         * annotation out of compiled classes; it only marks which ints setMode accepts.
         */
        companion object {
            /**
             *  只读
             */
            const val TEXT = 0

            /**
             * 编辑
             */
            const val EDIT = 1

            /**
             * 下拉选择
             */
            const val SELECT = 2

            /**
             * 无效
             */
            const val DISABLED = 3
        }
    }
}
