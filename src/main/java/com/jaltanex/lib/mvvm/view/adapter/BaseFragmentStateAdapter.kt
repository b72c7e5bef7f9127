/*
 * Gives a ViewPager2 adapter a fixed fragment list; a null list shows zero pages.
 */
package com.jaltanex.lib.mvvm.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentStateAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>?
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = fragments?.size ?: 0

    /**
     * Called only for positions below getItemCount, so the list is non-null here.
     */
    override fun createFragment(position: Int): Fragment = fragments!![position]
}
