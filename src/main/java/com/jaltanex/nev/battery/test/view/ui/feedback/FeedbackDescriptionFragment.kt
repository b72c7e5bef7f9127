/*
 * Shows a fixed set of feedback categories, each with its own detail options, and opens the
 * details dialog for the tapped category. initData builds four categories from string resources
 * and creates the adapter. initView relies on that adapter and attaches it, an item decoration and
 * the list. A tap passes the category to FeedbackDescriptionDetailsDialog, whose confirm step sets
 * the activity result.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.lib.diagnosis.model.DescriptionDetails
import com.jaltanex.lib.diagnosis.model.FeedbackDescription
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.ui.fragment.BaseTitleFragment
import com.jaltanex.lib.mvvm.vm.BaseViewModel
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.FragmentFeedbackDescriptionBinding
import com.jaltanex.nev.battery.test.view.adapter.FeedbackDescriptionAdapter
import com.jaltanex.nev.battery.test.view.decoration.FeedbackDescriptionItemDecoration

class FeedbackDescriptionFragment :
    BaseTitleFragment<FragmentFeedbackDescriptionBinding, BaseViewModel>(),
    OnItemClickListener<FeedbackDescription> {
	
	/**
	 * Filled in initData and handed to the adapter in initView; insertion order is the order on
	 * screen.
	 */
	private val descriptionList: ArrayList<FeedbackDescription> = ArrayList()
	private lateinit var descriptionAdapter: FeedbackDescriptionAdapter
	
	override fun getPageTitle(context: Context): String = context.getString(R.string.description)
	
	override fun getViewModelClass(): Class<BaseViewModel>? = null
	
	override fun getLayoutId(): Int = R.layout.fragment_feedback_description
	
	/**
	 * Names come from getString, so the fragment must be attached to a context here and the text
	 * follows the current locale.
	 */
	override fun initData() {
		descriptionList.add(FeedbackDescription().apply {
			name = getString(R.string.ecu_communication)
			details = arrayListOf(
				DescriptionDetails().apply { name = getString(R.string.ecu_no_response) },
				DescriptionDetails().apply { name = getString(R.string.ecu_interrupt) }
			)
		})
		descriptionList.add(FeedbackDescription().apply {
			name = getString(R.string.translate)
			details = arrayListOf(
				DescriptionDetails().apply { name = getString(R.string.translate_error) },
				DescriptionDetails().apply { name = getString(R.string.untranslated) }
			)
		})
		// The fault code category has five options. function_menu_missing also appears under data
		// stream, so the same option name can occur in two categories and the result text is told
		// apart only by its prefix.
		descriptionList.add(FeedbackDescription().apply {
			name = getString(R.string.fault_code)
			details = arrayListOf(
				DescriptionDetails().apply { name = getString(R.string.fault_code_undefined) },
				DescriptionDetails().apply { name = getString(R.string.the_definition_of_the_fault_code_is_incorrect) },
				DescriptionDetails().apply { name = getString(R.string.fault_code_display_abnormality) },
				DescriptionDetails().apply { name = getString(R.string.unable_to_clear_historical_fault_codes) },
				DescriptionDetails().apply { name = getString(R.string.function_menu_missing) })
		})
		
		descriptionList.add(FeedbackDescription().apply {
			name = getString(R.string.data_stream)
			details = arrayListOf(
				DescriptionDetails().apply { name = getString(R.string.the_numerical_display_is_abnormal) },
				DescriptionDetails().apply { name = getString(R.string.function_menu_missing) }
			)
		})
		// The fragment registers itself for clicks, which arrive in onItemClick.
		descriptionAdapter = FeedbackDescriptionAdapter().apply {
			setOnItemClickListener(this@FeedbackDescriptionFragment)
		}
	}
	
	override fun initView() {
		binding.recyclerview.apply {
			layoutManager = LinearLayoutManager(mContext)
			addItemDecoration(FeedbackDescriptionItemDecoration(mContext))
			adapter = descriptionAdapter
		}
		// The list is passed only after the adapter is attached to the RecyclerView.
		descriptionAdapter.setList(descriptionList)
	}
	
	override fun onItemClick(adapter: BaseRVAdapter<FeedbackDescription, *>, view: View, position: Int) {
		// A null item or a detached fragment with no activity ends the tap without opening the
		// dialog.
		adapter.getItem(position)?.let {
			activity?.let { activity ->
				FeedbackDescriptionDetailsDialog.newInstance(it).show(activity.supportFragmentManager)
			}
		}
	}
}
