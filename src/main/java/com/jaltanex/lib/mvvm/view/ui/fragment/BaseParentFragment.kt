/*
 * Hosts child fragments in one container and switches between them with hide, show, add and remove
 * transactions. Children whose addToBackStack is true are kept in a list used as a stack, with its
 * last element on top; other children are removed when something replaces them. launchMode decides
 * what happens when a child of an already stacked class is shown again, and back presses pop the
 * stack. Each switch records the current child and updates the host's title bar.
 */
package com.jaltanex.lib.mvvm.view.ui.fragment

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.view.ui.activity.BaseTitleActivity

abstract class BaseParentFragment : BaseFragment() {

    private var fragmentStack: MutableList<IFragment>? = null
    private val mStack: MutableList<IFragment>
        get() = fragmentStack ?: mutableListOf<IFragment>().also { fragmentStack = it }

    var currChildFragment: IFragment? = null

    @IdRes
    protected open fun getChildFragmentContainerId(): Int {
        return 0
    }

    fun showChildFragment(fragment: IFragment) {
        if (fragment is Fragment && getChildFragmentContainerId() != 0) {
            // Classes are compared by name, so a new instance of the current child's class is
            // ignored.
            if (fragment.javaClass.name == currChildFragment?.javaClass?.name) return
            val result = mStack.filter { it.javaClass.name == fragment.javaClass.name }
            // An unlisted mode adds the new instance beside the stacked one.
            if (result.isNotEmpty()) {
                //0：移到最上层，1：移除旧实例后重新添加，2：清除其上方的fragment
                when (fragment.launchMode()) {
                    2 -> {
                        clearTopFragment(result.last())
                        return
                    }
                    1 -> {
                        // Mode 1 removes the old instance, then falls through to add the new one.
                        removeFragment(result.last())
                    }
                    0 -> {
                        toFrontFragment(result.last())
                        return
                    }
                }
            }
            if (fragment.addToBackStack()) {
                if (!mStack.contains(fragment)) mStack.add(fragment)
            }
            try {
                val transaction = childFragmentManager.beginTransaction()
                // Stacked children are only hidden so they can be shown again; other children are
                // removed.
                currChildFragment?.let {
                    if (it.addToBackStack()) {
                        transaction.hide(it as Fragment)
                    } else {
                        transaction.remove(it as Fragment)
                    }
                }
                // Commits even after state has been saved; the change may be lost if that state is
                // later restored.
                transaction.add(getChildFragmentContainerId(), fragment).commitAllowingStateLoss()
                setCurrentFragment(fragment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //把指定fragment放在最上层
    private fun toFrontFragment(target: IFragment) {
        mStack.remove(target)
        mStack.add(target)
        try {
            val transaction = childFragmentManager.beginTransaction()
            currChildFragment?.let {
                if (it.addToBackStack()) {
                    transaction.hide(it as Fragment)
                } else {
                    transaction.remove(it as Fragment)
                }
            }
            transaction.show(target as Fragment).commitAllowingStateLoss()
            setCurrentFragment(target)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //移除
    protected fun removeFragment(target: IFragment) {
        // Does not change currChildFragment; callers set it themselves.
        if (target.addToBackStack()) mStack.remove(target)
        childFragmentManager.beginTransaction()
            .remove(target as Fragment)
            .commitAllowingStateLoss()
    }

    //把该fragment上面的所有fragment都杀掉
    private fun clearTopFragment(target: IFragment) {
        val transaction = childFragmentManager.beginTransaction()
        currChildFragment?.let { if (!it.addToBackStack()) transaction.remove(it as Fragment) }
        // Walks from the top down, removing each fragment above the first one of the target's
        // class. Example: with stack A, B, C and a target of class B, C is removed, B is shown and
        // the stack becomes A, B.
        val iterator = mStack.listIterator(mStack.size)//这里是从最尾部开始
        while (iterator.hasPrevious()) {
            val previous = iterator.previous()//每次退一格
            if (previous.javaClass.name == target.javaClass.name) {
                transaction.show(previous as Fragment)
                break
            }
            transaction.remove(previous as Fragment)
            iterator.remove()
        }
        transaction.commitAllowingStateLoss()
        setCurrentFragment(target)
    }

    //当前显示的fragment
    protected open fun setCurrentFragment(fragment: IFragment) {
        currChildFragment = fragment
        (activity as? BaseTitleActivity<*>)?.apply {
            getTitleBar().apply {
                visibility = if (fragment.hideTitleBar()) View.GONE else View.VISIBLE
                setTitleAndSupportMenu(fragment.getPageTitle(this@BaseParentFragment.mContext), fragment.supportTitleMenu())
            }
        }
    }

    //返回上一个fragment
    override fun onBackPressed(): Boolean {
        currChildFragment?.let { currFragment ->
            if (currFragment.onBackPressed()) return true
            if (currFragment.addToBackStack()) {
                mStack.remove(currFragment)//先移除自己
            }
            // Once the current child is out of the list, the list's last element is the page to
            // return to; with an empty list the press goes to super.
            val stackSize = mStack.size
            if (stackSize > 0) {
                val backFragment = mStack[stackSize - 1]//获取上一个fragment
                childFragmentManager.beginTransaction()
                    .remove(currFragment as Fragment)
                    .show(backFragment as Fragment)
                    .commitAllowingStateLoss()
                setCurrentFragment(backFragment)
                return true
            }
        }
        return super.onBackPressed()
    }
}
