/*
 * Launch screen that hides the system bars and then, after a short delay, opens the main screen
 * when auto-login is on and a user is logged in, or the login screen otherwise. Status and
 * navigation bars are set transparent, with light status-bar icons.
 */
package com.jaltanex.nev.battery.test.view.ui.splash

import androidx.core.view.WindowInsetsCompat
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.lib.mvvm.view.ui.activity.BaseViewBindingActivity
import com.jaltanex.lib.mvvm.view.ui.activity.hideSystemBars
import com.jaltanex.lib.mvvm.view.ui.activity.startActivity
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.databinding.ActivitySplashBinding
import com.jaltanex.nev.battery.test.view.ui.main.MainActivity
import com.jaltanex.nev.battery.test.view.ui.user.LoginActivity

class SplashActivity : BaseViewBindingActivity<ActivitySplashBinding>() {

    /**
     * 隐藏所有系统栏
     */
    override fun initStatusBar() {
        super.initStatusBar()
        hideSystemBars(windowInsetsControllerCompat, WindowInsetsCompat.Type.systemBars())
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initData() {
        super.initData()
        // When this activity is not the root of its task, it closes itself instead of staying on
        // top of the existing task.
        if (!isTaskRoot) {
            finish()
        }
    }

    override fun initView() {
        // Routing waits 100 ms and is posted on the icon view, so it runs on the main thread. The
        // main screen needs both auto-login enabled and a non-null logged-in user.
        binding.appIcon.postDelayed({
            if (DataStore.isAutoLogin() && UserMgr.instance.loginUser != null) {
                startActivity(MainActivity::class.java)
            } else {
                startActivity(LoginActivity::class.java)
            }
            finish()
        }, 100)
    }

    override fun onDestroy() {
        // Clears the window background drawable before teardown.
        window?.run {
            setBackgroundDrawable(null)
        }
        super.onDestroy()
    }

    override fun isLightStatusBars(): Boolean {
        return true
    }

    override fun statusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun navigationBarColor(): Int {
        return android.R.color.transparent
    }
}
