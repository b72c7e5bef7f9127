/*
 * Hosts IFragment pages in one container and keeps its own back stack of them, separate from the
 * FragmentManager's. showFragment adds or reuses pages by class according to each page's
 * launchMode and hides the previous page, while replaceFragment swaps pages without touching that
 * stack. Every switch ends in setCurrentFragment, which records currFragment and refreshes the
 * title bar, so back presses, broadcasts and title updates all act on that one page. Back presses
 * pop the stack until one page remains and then fall to handleBackEvent. Broadcasts registered
 * through registerReceiver go to the front child page, then the front page, then the activity.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseParentFragment
import com.jaltanex.lib.mvvm.view.ui.fragment.IFragment
import com.jaltanex.lib.utils.log.LogUtils

import java.lang.ref.WeakReference

open class BaseFragmentActivity : AppCompatActivity() {

    /**
     * Pages added by showFragment, oldest first; it is created on first use through
     * fragmentStackSafe.
     */
    private var fragmentStack: MutableList<IFragment>? = null
    private val fragmentStackSafe
        get() = fragmentStack ?: ArrayList<IFragment>().also { fragmentStack = it }
    /**
     * Receivers created by registerReceiver, kept so onDestroy can unregister them.
     */
    private var receiverList: MutableList<BroadcastReceiver>? = null

    class BaseBroadcastReceiver(activity: BaseFragmentActivity) : BroadcastReceiver() {
        /**
         * The weak reference lets the system-held receiver outlive the activity without keeping it
         * in memory; once the activity is collected, broadcasts are only logged.
         */
        private val actRef = WeakReference(activity)
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            LogUtils.d("onReceive -> ${intent.action}")
            actRef.get()?.handleBroadcastEvent(intent)
        }
    }

    /**
     * The page last passed to setCurrentFragment; back presses, broadcasts and title bar updates
     * all go to it.
     */
    var currFragment: IFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this activity as lifecycle owner removes the callback when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroy() {
        unregisterReceiver()
        super.onDestroy()
    }

    /**
     * Zero means no container, and both replaceFragment and showFragment then do nothing.
     */
    protected open fun getFragmentContainerId(): Int {
        return 0
    }

    open fun getTitleBar(): TitleBar? {
        return null
    }

    protected open fun handleBroadcast(intent: Intent) {
    }

    protected open fun handleBackEvent() {
        finish()
    }

    /**
     * Swaps the container content in one replace transaction without updating the fragment stack.
     * Nothing happens when the page has the same class as currFragment.
     */
    fun replaceFragment(fragment: IFragment) {
        if (fragment is Fragment && getFragmentContainerId() != 0) {
            val fragmentName = fragment::class.java.name
            val curFragmentName = currFragment?.let { it::class.java.name }
            if (fragmentName != curFragmentName) {
                try {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.replace(getFragmentContainerId(), fragment)
                        .commitAllowingStateLoss()
                    setCurrentFragment(fragment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun showFragment(fragment: IFragment) {
        if (fragment is Fragment && getFragmentContainerId() != 0) {
            val fragmentName = fragment::class.java.name
            val curFragmentName = currFragment?.let { it::class.java.name }
            if (fragmentName != curFragmentName) {
                var targetFragment: IFragment? = null
                // Matching is by class, and forEach keeps overwriting, so the newest instance of
                // that class in the stack is chosen.
                fragmentStackSafe.forEach { iFragment ->
                    if (iFragment::class.java.name == fragment::class.java.name) {
                        //之前启动过
                        targetFragment = iFragment
                    }
                }

                targetFragment?.let {
                    // Mode 0 brings the old instance to the front, 1 removes the old one and then
                    // adds the new one on top, 2 removes everything above the old one; any other
                    // value adds the new instance beside the old.
                    when (fragment.launchMode()) {
                        0 -> {
                            toFrontFragment(it)
                            return
                        }
                        1 -> {
                            //移除旧的
                            removeFragment(it)
                        }
                        2 -> {
                            clearTopFragment(it)
                            return
                        }
                    }
                }
                // The contains check keeps the same instance from being listed twice.
                if (!fragmentStackSafe.contains(fragment)) {
                    fragmentStackSafe.add(fragment)
                }
                try {
                    val ft = supportFragmentManager.beginTransaction()
                    // Hiding instead of removing keeps the previous page alive so a back press can
                    // show it again.
                    currFragment?.let { ft.hide(it as Fragment) }
                    ft.add(getFragmentContainerId(), fragment)
                        .commitAllowingStateLoss()
                    setCurrentFragment(fragment)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fragment在栈中已存在，把它显示到最前面
     */
    private fun toFrontFragment(target: IFragment) {
        // Moving the target to the end keeps the stack ordered by recency, which
        // onHandleBackPressed relies on when it picks the previous page.
        fragmentStackSafe.remove(target)
        fragmentStackSafe.add(target)
        try {
            val ft = supportFragmentManager.beginTransaction()
            currFragment?.let { ft.hide(it as Fragment) }
            ft.show(target as Fragment).commitAllowingStateLoss()
            setCurrentFragment(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fragment在栈中已存在，删除该Fragment
     */
    protected fun removeFragment(target: IFragment) {
        fragmentStackSafe.remove(target)
        supportFragmentManager.beginTransaction()
            .remove(target as Fragment)
            .commitAllowingStateLoss()
    }

    /**
     * 栈中存在，清除目标Fragment上的所有Fragment
     */
    private fun clearTopFragment(target: IFragment) {
        val ft = supportFragmentManager.beginTransaction()
        // Walks from the newest entry down: for stack [A, B, C] with a target of A's class, C and
        // B are removed from both the stack and the manager and A is shown, all in one commit. If
        // no entry matches, every entry is removed.
        val iterator = fragmentStackSafe.listIterator(fragmentStackSafe.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item::class.java.name == target::class.java.name) {
                ft.show(item as Fragment)
                break
            }
            ft.remove(item as Fragment)
            iterator.remove()
        }
        ft.commitAllowingStateLoss()
        setCurrentFragment(target)
    }

    /**
     * The title bar follows the page: hidden when the page asks, otherwise given its page title
     * and menu support.
     */
    private fun setCurrentFragment(fragment: IFragment) {
        currFragment = fragment
        val titleBar = getTitleBar() ?: return
        titleBar.visibility =
            if (fragment.hideTitleBar()) View.GONE else View.VISIBLE
        titleBar.setTitleAndSupportMenu(fragment.getPageTitle(this), fragment.supportTitleMenu())
    }

    fun registerReceiver(actions: Array<String>) {
        // An empty action list registers nothing.
        if (actions.isEmpty()) return
        val intentFilter = IntentFilter()
        actions.forEach {
            intentFilter.addAction(it)
        }
        val broadcastReceiver = BaseBroadcastReceiver(this)
        // Exported, so broadcasts from other apps with a matching action are also delivered.
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        (receiverList ?: ArrayList<BroadcastReceiver>().also { receiverList = it }).add(
            broadcastReceiver
        )
    }


    private fun unregisterReceiver() {
        // One try covers the whole loop, so an exception stops the remaining unregistrations; the
        // list is dropped either way.
        try {
            receiverList?.forEach {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
            LogUtils.e("", e)
        }
        receiverList?.clear()
        receiverList = null
    }

    /**
     * Each level gets the intent only if the one before returned false from handleBroadcast; the
     * activity's own handleBroadcast comes last.
     */
    private fun handleBroadcastEvent(intent: Intent) {
        val currentFragment = currFragment

        if (currentFragment is BaseParentFragment) {//是容器，把广播回调到前台的子Fragment
            val currentChildFragment = currentFragment.currChildFragment

            if (currentChildFragment != null) {
                //前台Fragment优先处理广播
                if (currentChildFragment.handleBroadcast(intent)) {
                    return
                }
            }
        }

        if (currentFragment != null) {
            //前台Fragment优先处理广播
            if (currentFragment.handleBroadcast(intent)) {
                return
            }
        }
        handleBroadcast(intent)
    }


    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // handleBackEvent, which by default finishes the activity, runs only when no page
            // consumed the press.
            if (!onHandleBackPressed()) {
                handleBackEvent()
            }
        }
    }

    /**
     * Returns true when the front page consumed the press itself or a previous page could be
     * shown.
     */
    protected open fun onHandleBackPressed(): Boolean {
        currFragment?.let {
            if (it.onBackPressed()) {
                return true
            }

            //优先起作用的是前台fragment，及其子fragment
            val fragmentStackSize = fragmentStackSafe.size
            // With stack [A, B, C] and C current, size is 3, C is removed, and index 3 - 2 = 1
            // picks B, which is shown while C is removed from the manager. With one page or none,
            // false lets the activity handle the press.
            if (fragmentStackSize > 1) {
                fragmentStackSafe.remove(it)
                //得到栈里面上一个Fragment，把当前Fragment删除
                val fragment = fragmentStackSafe[fragmentStackSize - 2]
                val ft = supportFragmentManager.beginTransaction()
                    .remove(currFragment as Fragment)

                ft.show(fragment as Fragment)
                    .commitAllowingStateLoss()

                setCurrentFragment(fragment)
                return true
            }
        }
        return false
    }
}
