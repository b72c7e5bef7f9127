/*
 * Checks that BaseTitleActivity's title bar follows the fragment on top. The title and menu come
 * from the shown fragment, and a menu click reaches that fragment. Back returns to the previous
 * fragment, and on the last one it finishes the activity. The looper is idled after each fragment
 * change so the transaction takes effect before the bar is read.
 */
package com.jaltanex.lib.mvvm.view.ui.activity

import android.content.Context
import android.os.Looper
import android.view.View
import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.app.TestApp
import com.jaltanex.lib.mvvm.model.TitleBarMenuBean
import com.jaltanex.lib.mvvm.view.custom.TitleBarMenuId
import com.jaltanex.lib.mvvm.view.custom.TitleBarMenuType
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BaseTitleActivityTest {

    /**
     * A concrete subclass bound to BaseViewModel so that Robolectric can build the activity.
     */
    class HostActivity : BaseTitleActivity<BaseViewModel>()

    class FirstPage : BaseFragment() {
        var clickedMenu = 0
        override fun getLayoutId() = R.layout.horizontal_dividing_line
        override fun getPageTitle(context: Context) = "First"
        /**
         * One icon menu with the SHARE id. The title bar is expected to create a view carrying
         * that id in its menu container.
         */
        override fun supportTitleMenu() =
            arrayOf(TitleBarMenuBean(TitleBarMenuId.SHARE, TitleBarMenuType.ICON, R.mipmap.ic_ask_dialog))
        /**
         * Returns true and records the id, so the test can see the click arrived.
         */
        override fun onTitleBarMenuClick(id: Int) = true.also { clickedMenu = id }
    }

    class SecondPage : BaseFragment() {
        override fun getLayoutId() = R.layout.horizontal_dividing_line
        override fun getPageTitle(context: Context) = "Second"
    }

    @Test
    fun titleBarFollowsTheShownFragmentAndBackReturnsToThePreviousOne() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val bar = activity.getTitleBar().binding
        val first = FirstPage()
        activity.showFragment(first)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("First", bar.tvTitle.text.toString())
        // The menu view is looked up by the SHARE id and clicked; the !! fails the test if no such
        // view exists.
        bar.menuContainer.findViewById<View>(TitleBarMenuId.SHARE)!!.performClick()
        assertEquals(TitleBarMenuId.SHARE, first.clickedMenu)

        activity.showFragment(SecondPage())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Second", bar.tvTitle.text.toString())
        // SecondPage declares no menu, so the container must be emptied when it shows.
        assertEquals(0, bar.menuContainer.childCount)

        // The first back click pops SecondPage, and the activity stays open.
        bar.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("First", bar.tvTitle.text.toString())
        assertFalse(activity.isFinishing)
        // The last page left: back closes the activity.
        bar.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
