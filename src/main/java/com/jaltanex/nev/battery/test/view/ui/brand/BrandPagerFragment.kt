/*
 * Builds the brand picker's tab strip and horizontal ViewPager2 of CarBrandFragment pages, one
 * pair per car group. clearContent and showContent share tabTitleList, fragments, the tab adapter
 * and the page callback: clearContent detaches them all, and showContent rebuilds them from a
 * CarClass list and stores the group-to-brands map on the parent SelectBrandFragment. Tab taps
 * move the pager through onItemClick, and the registered page callback moves the tab selection
 * back. Refresh and first lazy load both go through loadCarMenu.
 */
package com.jaltanex.nev.battery.test.view.ui.brand

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jaltanex.lib.mvvm.R
import com.jaltanex.lib.mvvm.view.adapter.BaseFragmentStateAdapter
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseVMFragment
import com.jaltanex.nev.battery.test.databinding.FragmentBrandPagerBinding
import com.jaltanex.nev.battery.test.db.entity.CarBrand
import com.jaltanex.nev.battery.test.db.entity.CarClass
import com.jaltanex.nev.battery.test.db.entity.CarGroup
import com.jaltanex.nev.battery.test.view.adapter.BrandTabAdapter
import com.jaltanex.nev.battery.test.vm.VehicleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class BrandPagerFragment: BaseVMFragment<FragmentBrandPagerBinding, VehicleViewModel>(),
  OnItemClickListener<String>, OnRefreshListener {

  private lateinit var tabAdapter: BrandTabAdapter

  // 当前页码
  private var currPage = 0
  /**
   * Held so clearContent can unregister the exact callback that tabAttachViewPager2 registered.
   */
  private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

  private val tabTitleList = mutableListOf<String>()
  private val fragments = mutableListOf<Fragment>()

  /**
   * Gives child pages the group map only while this fragment sits under a SelectBrandFragment, and
   * null under any other parent.
   */
  fun getCarGroupMap(): MutableMap<Int, List<CarBrand>>? {
    if (parentFragment is SelectBrandFragment) {
      return (parentFragment as SelectBrandFragment).carGroupMap
    }
    return null
  }

  override fun getPageTitle(context: Context): String {
    return context.getString(R.string.please_select)
  }

  override fun getLayoutId(): Int {
    return com.jaltanex.nev.battery.test.R.layout.fragment_brand_pager
  }

  override fun providerViewModelFactory(): ViewModelProvider.Factory? {
    return VehicleViewModel.Factory()
  }

  override fun initView() {
    super.initView()

    tabAdapter = BrandTabAdapter().apply {
      setOnItemClickListener(this@BrandPagerFragment)
    }

    with(binding) {
      smartRefreshLayout.setOnRefreshListener(this@BrandPagerFragment)
      tab.setHasFixedSize(true)
      tab.adapter = tabAdapter

      with(vp2) {
        // ViewPager2's first child is its internal RecyclerView, so the overscroll glow is turned
        // off there.
        val recyclerView = getChildAt(0)
        if (recyclerView is RecyclerView) {
          recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
        isUserInputEnabled = true
        orientation = ViewPager2.ORIENTATION_HORIZONTAL
      }
    }
  }

  override fun onItemClick(adapter: BaseRVAdapter<String, *>, view: View, position: Int) {
    // Jumps without animation. onPageSelected then sets currPage and the tab selection again.
    if (currPage != position) {
      binding.vp2.setCurrentItem(position, false)
      currPage = position
    }
  }

  override fun onRefresh(refreshLayout: RefreshLayout) {
    loadCarMenu(false)
  }

  override fun lazyLoad() {
    super.lazyLoad()
    loadCarMenu(true)
  }

  private fun loadCarMenu(loadCacheIfExist: Boolean) {
    // Clears only when there is something to clear, so the first load skips the teardown.
    if (tabTitleList.isNotEmpty() || fragments.isNotEmpty()) {
      clearContent()
    }
  }

  private fun clearContent() {
    with(tabAdapter) {
      // The click listener is detached first so a tab tap cannot reach a pager that is being
      // reset.
      setOnItemClickListener(null)
    }

    if (onPageChangeCallback != null) {
      binding.vp2.unregisterOnPageChangeCallback(onPageChangeCallback!!)
    }
    onPageChangeCallback = null

    with(tabAdapter) {
      clear()
    }

    with(binding.vp2) {
      // Swapping in a new adapter with a null fragment list lets the old pages go from the pager.
      adapter = BaseFragmentStateAdapter(
        childFragmentManager,
        lifecycle, null
      )
    }
    tabTitleList.clear()
    fragments.clear()
  }

  private fun showContent(carClassList: List<CarClass>) {
    // Requires the parent to be SelectBrandFragment, because this cast throws for any other
    // parent.
    val fragment = parentFragment as SelectBrandFragment
    val carGroupMap = mutableMapOf<Int, List<CarBrand>>()
    carClassList.forEach { carClass: CarClass ->
      carClass.groupList?.forEach { carGroup: CarGroup ->
        carGroup.carList?.let {
          tabTitleList.add(carGroup.name ?: "")
          fragments.add(CarBrandFragment.newInstance(carGroup.groupId))
          carGroupMap[carGroup.groupId] = it
        }
      }
    }
    // The map is stored before the pager adapter is set, because each CarBrandFragment reads it in
    // initView.
    fragment.carGroupMap = carGroupMap
    if (tabTitleList.isNotEmpty()) {
      with(tabAdapter) {
        setList(tabTitleList)
      }

      with(binding.vp2) {
        adapter = BaseFragmentStateAdapter(
          childFragmentManager, lifecycle, fragments
        )
        // Keeps at most three neighbours alive: 5 groups give 3 and 2 groups give 2. The
        // isNotEmpty check above keeps the value from being zero.
        offscreenPageLimit = fragments.size.coerceAtMost(3)
      }
      tabAttachViewPager2()
    }
    // Resets to the first page even when no tabs were built.
    currPage = 0
    binding.vp2.setCurrentItem(currPage, false)
  }

  private fun tabAttachViewPager2() {
    with(tabAdapter) {
      setOnItemClickListener(this@BrandPagerFragment)
    }

    onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        currPage = position
        tabAdapter.selection = position
        scrollTabToVisible(position)
      }
    }
    binding.vp2.registerOnPageChangeCallback(onPageChangeCallback!!)
  }

  private fun scrollTabToVisible(position: Int) {
    val layoutManager = binding.tab.layoutManager
    val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
    if (linearLayoutManager != null) {
      // Only fully visible tabs count. With tabs 2 to 5 fully shown, selecting 6 scrolls the strip
      // and selecting 4 does not.
      val firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
      val lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()
      if (position < firstVisible || position > lastVisible) {
        linearLayoutManager.scrollToPosition(position)
      }
    }
  }

  override fun observerLiveData(vm: VehicleViewModel) {
    super.observerLiveData(vm)
  }
}
