/*
 * Hosts BrandPagerFragment in its fragment container and holds the group-to-brands map that the
 * pager writes and the brand pages read. The map is cleared and dropped when the view is released.
 */
package com.jaltanex.nev.battery.test.view.ui.brand

import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentSelectBrandBinding
import com.jaltanex.nev.battery.test.db.entity.CarBrand

class SelectBrandFragment: BaseTitleFragment<FragmentSelectBrandBinding, BaseViewModel>() {

  var carGroupMap: MutableMap<Int, List<CarBrand>>? = null

  override fun getLayoutId(): Int {
    return R.layout.fragment_select_brand
  }

  override fun getChildFragmentContainerId(): Int {
    return R.id.fragment_container
  }

  override fun onTitleBarMenuClick(menuId: Int): Boolean {
    // Reports the click as handled only for menu id 3.
    return menuId == 3
  }

  override fun initView() {
    super.initView()
    showChildFragment(BrandPagerFragment())
  }

  override fun releaseView() {
    // Empties the map before dropping it, so any fragment still holding a reference sees no data.
    carGroupMap?.clear()
    carGroupMap = null
    super.releaseView()
  }

  override fun getViewModelClass(): Class<BaseViewModel>? {
    return null
  }
}
