/*
 * A menu row that inflates its layout once and fills the icon, name and divider from XML
 * attributes. It also exposes a value text. The inflated binding is kept in a non-null field and
 * mirrored into a nullable one. That mirror is cleared on detach and restored on attach, so
 * getValue and setValue do nothing while detached, but the binding getter throws then.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.SetupMenuBinding

class SetupMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Initialised before the init block runs, so parseAttrs can already read it through binding.
     */
    private val inflatedBinding: SetupMenuBinding =
        SetupMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var _binding: SetupMenuBinding? = null
    val binding: SetupMenuBinding get() = _binding!!

    init {
        // Must come before parseAttrs, which reads binding and would throw on null.
        _binding = inflatedBinding
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetupMenu)
            try {
                // Attributes left out of the XML yield null, so the icon and name are cleared.
                binding.icon.setImageDrawable(typedArray.getDrawable(R.styleable.SetupMenu_icon))
                binding.name.text = typedArray.getString((R.styleable.SetupMenu_name))
                // The divider is hidden unless show_divider is true.
                binding.divider.visibility =
                    if (typedArray.getBoolean(R.styleable.SetupMenu_show_divider, false)) VISIBLE else GONE
            } finally {
                // runCatching swallows any error from recycle, so the finally block cannot replace
                // an exception thrown in the try block.
                runCatching { typedArray.recycle() }
            }
        }
    }

    /** The same text as getValue()/setValue(), for callers that read and write it as `value`. */
    var value: String?
        @JvmName("value") get() = getValue()
        /**
         * The JvmName renames keep these accessors from clashing on the JVM with the getValue and
         * setValue functions below.
         */
        @JvmName("value") set(v) = setValue(v)

    fun getValue(): String? {
        // Returns null while detached.
        if (_binding == null) return null
        return binding.value.text.toString()
    }

    fun setValue(charSequence: CharSequence?) {
        if (_binding == null) return
        binding.value.text = charSequence
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the same inflated binding, so a reattached row keeps its content.
        _binding = inflatedBinding
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }
}
