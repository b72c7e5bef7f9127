/*
 * Shows the brands of one car group in a two-column grid. It reads the group's list from the map
 * held by its ancestor SelectBrandFragment, and tapping a brand leaves the screen. The group id
 * reaches it only through newInstance's arguments.
 */
package com.jaltanex.nev.battery.test.view.ui.brand

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseViewBindingFragment
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentCarBrandBinding
import com.jaltanex.nev.battery.test.db.entity.CarBrand
import com.jaltanex.nev.battery.test.view.adapter.CarBrandAdapter
import com.jaltanex.nev.battery.test.view.decoration.BrandItemDecoration

class CarBrandFragment: BaseViewBindingFragment<FragmentCarBrandBinding>(),
  OnItemClickListener<CarBrand> {
  companion object {
    private const val GROUP_ID = "group_id"

    /**
     * Stores groupId in the arguments Bundle so readArgument can read it back when the fragment is
     * created again.
     */
    fun newInstance(groupId: Int): CarBrandFragment {
      val fragment = CarBrandFragment()
      Bundle().apply {
        putInt(GROUP_ID, groupId)
      }.also {
        fragment.arguments = it
      }
      return fragment
    }
  }

  private lateinit var gridAdapter: CarBrandAdapter

  private var groupId = 0

  override fun readArgument(args: Bundle) {
    // A missing key gives 0.
    groupId = args.getInt(GROUP_ID)
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_car_brand
  }

  override fun initView() {
    super.initView()

    gridAdapter = CarBrandAdapter().apply {
      setOnItemClickListener(this@CarBrandFragment)
    }

    with(binding.recyclerview) {
      setHasFixedSize(true)
      layoutManager = GridLayoutManager(mContext, 2)
      addItemDecoration(BrandItemDecoration(mContext))
      adapter = gridAdapter
    }

    // Loads data straight away, so the parent must have stored the map before this page is
    // created.
    loadCarBrandList()
  }

  override fun onItemClick(adapter: BaseRVAdapter<CarBrand, *>, view: View, position: Int) {
    if (adapter.getItem(position) != null) {
      // Any non-null brand closes the screen through the activity's back handling.
      activity?.onBackPressed()
    }
  }

  private fun loadCarBrandList() {
    if (parentFragment is BrandPagerFragment) {
      val pagerFragment = parentFragment as BrandPagerFragment
      val carGroupMap = pagerFragment.getCarGroupMap()
      if (carGroupMap != null) {
        // A groupId with no entry yields null, which is then passed to setList.
        val list = carGroupMap[groupId]
        with(gridAdapter) {
          setList(list)
        }
      }
    }
  }

  override fun releaseView() {
    // Clears the adapter before the base class releases the binding.
    gridAdapter.clear()
    super.releaseView()
  }
}
