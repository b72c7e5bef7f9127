package com.jaltanex.nev.battery.test.view.adapter

import android.content.Context
import android.view.View
import com.jaltanex.lib.mvvm.view.adapter.BaseViewBindingAdapter
import com.jaltanex.lib.mvvm.view.adapter.holder.ViewBindingHolder
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ItemMessageBinding
import com.jaltanex.nev.battery.test.db.entity.Message

class MessageListAdapter(private val context: Context) :
    BaseViewBindingAdapter<Message, ItemMessageBinding>() {

    companion object {
        /**
         * Partial-bind payload that hides a row's unread flag without rebinding the whole message.
         */
        const val SET_MESSAGE_READ = 0x100
    }

    override fun convert(
        holder: ViewBindingHolder<ItemMessageBinding>,
        position: Int,
        item: Message
    ) {
        val binding = holder.binding
        val unreadFlag = binding.unreadFlag
        setMessageReadFlag(unreadFlag, item.unread)

        // item.time must match "yyyy-MM-dd HH:mm:ss" to be parsed before it is formatted for
        // display.
        binding.tvMsgTime.text = DateUtils.formatMsgTime(
            context,
            DateUtils.parseTime(item.time, "yyyy-MM-dd HH:mm:ss")
        )

        // Title and description text are set here only for battery anomaly messages.
        if (item.isBatteryAnomaly) {
            setBatteryMessage(holder.binding, item)
        }
    }

    override fun convert(
        holder: ViewBindingHolder<ItemMessageBinding>,
        position: Int,
        item: Message,
        payloads: List<Any>
    ) {
        // Payloads other than SET_MESSAGE_READ are ignored, and this path only ever clears the
        // unread flag.
        payloads.forEach {
            when (it) {
                SET_MESSAGE_READ -> {
                    val unreadFlag = holder.binding.unreadFlag
                    setMessageReadFlag(unreadFlag, false)
                }
            }
        }
    }

    private fun setMessageReadFlag(view: View, flag: Boolean) {
        view.visibility = if (flag) View.VISIBLE else View.GONE
    }

    private fun setBatteryMessage(binding: ItemMessageBinding, item: Message) {
        binding.tvMsgTitle.text = context.getString(R.string.battery_abnormal_notification)
        // vehicle may be null, so brand and series can reach the format string as null arguments.
        binding.tvMsgDesc.text = context.getString(
            R.string.there_is_an_abnormality_with_the_battery_of_your_vehicle,
            item.vehicle?.brand,
            item.vehicle?.series
        )
    }
}
