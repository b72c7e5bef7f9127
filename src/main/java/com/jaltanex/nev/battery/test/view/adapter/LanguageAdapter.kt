/*
 * Lists language codes, showing each code's display name from LangHelper and a check mark on the
 * row that matches currLang. Changing currLang refreshes only the old and new rows through
 * payloads, so the rest of the list is not rebound.
 */
package com.jaltanex.nev.battery.test.view.adapter

import android.view.View
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.lib.utils.language.LangHelper
import com.jaltanex.nev.battery.test.databinding.ItemLanguageBinding

class LanguageAdapter : BaseViewBindingAdapter<String, ItemLanguageBinding>() {

    /**
     * Starts at the language stored in DataStore. The setter sends payload 2 to the previously
     * selected row and payload 1 to the new row, and the payload convert turns these into
     * unchecking and checking.
     */
    var currLang: String = DataStore.getCurrentLang()
        set(value) {
            notifyItemChanged(getItemIndex(field), 2)
            notifyItemChanged(getItemIndex(value), 1)
            field = value
        }

    override fun convert(
        holder: ViewBindingHolder<ItemLanguageBinding>,
        position: Int,
        item: String
    ) {
        holder.binding.name.text = LangHelper.getLangName(item)
        setChecked(holder.binding, item == currLang)
    }

    override fun convert(
        holder: ViewBindingHolder<ItemLanguageBinding>,
        position: Int,
        item: String,
        payloads: List<Any>
    ) {
        // Only the first payload is read: 1 shows the check mark and 2 hides it, and the name text
        // is left as it is.
        when (payloads[0] as Int) {
            1 -> setChecked(holder.binding, true)
            2 -> setChecked(holder.binding, false)
        }
    }

    private fun setChecked(binding: ItemLanguageBinding, checked: Boolean) {
        binding.checked.visibility = if (checked) View.VISIBLE else View.GONE
    }
}
