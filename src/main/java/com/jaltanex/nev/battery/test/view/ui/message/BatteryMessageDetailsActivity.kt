/*
 * Shows the details of one Message handed over through an intent extra. The companion start method
 * stores the message under the key "message" and launches the activity. initData reads it back,
 * using the typed lookup on Android 13 and later and the untyped lookup with a safe cast before
 * that. initView then picks a data-type label from the message type and binds the vehicle.
 * initView relies on message having been set by initData.
 */
package com.jaltanex.nev.battery.test.view.ui.message

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.view.ui.activity.BaseVMActivity
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ActivityBatteryMessageDetailsBinding
import com.jaltanex.nev.battery.test.db.entity.Message
import com.jaltanex.nev.battery.test.vm.MessageViewModel

class BatteryMessageDetailsActivity : BaseVMActivity<ActivityBatteryMessageDetailsBinding, MessageViewModel>() {

    /**
     * Null until initData runs, and stays null if the extra is missing or is not a Message. In
     * that case initView leaves the label unchanged and binds a null vehicle.
     */
    private var message: Message? = null

    override fun getLayoutId(): Int = R.layout.activity_battery_message_details

    override fun providerViewModelFactory(): ViewModelProvider.Factory = MessageViewModel.Factory()

    override fun getTitleBar(): TitleBar = binding.toolbar

    override fun initData() {
        if (BuildVer.greaterOrEqualAndroid13()) {
            message = intent.getParcelableExtra("message", Message::class.java)
        } else {
            @Suppress("DEPRECATION")
            message = intent.getParcelableExtra<Parcelable>("message") as? Message
        }
    }

    override fun initView() {
        binding.toolbar.setTitle(R.string.message_details)
        // Types 8 and 4 show battery_temperature, and types 2 and 1 show battery_voltage. For
        // example, type 4 shows the temperature label. Any other type, or a null message, keeps
        // the label from the layout.
        val type = message?.type
        if (type == 8 || type == 4) {
            binding.tvBatteryDataType.text = getString(R.string.battery_temperature)
        } else if (type == 2 || type == 1) {
            binding.tvBatteryDataType.text = getString(R.string.battery_voltage)
        }
        binding.vehicle = message?.vehicle
    }

    override fun statusBarColor(): Int = android.R.color.transparent

    companion object {
        fun start(context: Context, message: Message) {
            val intent = Intent(context, BatteryMessageDetailsActivity::class.java)
            // The key must match the "message" key that initData reads, or the details screen gets
            // no message.
            intent.putExtra("message", message)
            context.startActivity(intent)
        }
    }
}
