/*
 * Bottom sheet that lists the detail options of one feedback description and sends the chosen
 * option back through the hosting activity's result. newInstance puts the description into the
 * arguments and readArgument restores it. initData builds the adapter, and initView then fills the
 * title and list, or dismisses when no description arrived. Confirming with a selection sets an OK
 * result and finishes the activity.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltanex.lib.diagnosis.model.DescriptionDetails
import com.jaltanex.lib.diagnosis.model.FeedbackDescription
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.dialog.fragment.BaseBottomSheetDialogFragment
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.DialogFeedbackDescriptionDetailsBinding
import com.jaltanex.nev.battery.test.view.adapter.FeedbackDescriptionDetailsAdapter

class FeedbackDescriptionDetailsDialog :
    BaseBottomSheetDialogFragment<DialogFeedbackDescriptionDetailsBinding>(),
    View.OnClickListener, OnItemClickListener<DescriptionDetails> {

	companion object {
		/**
		 * The key is shared by newInstance and readArgument, so both must use the same string.
		 */
		private const val KEY_DESCRIPTION = "feedback_description"
		
		fun newInstance(feedbackDescription: FeedbackDescription): FeedbackDescriptionDetailsDialog {
			return FeedbackDescriptionDetailsDialog().apply {
				arguments = Bundle().apply {
					putParcelable(KEY_DESCRIPTION, feedbackDescription)
				}
			}
		}
	}
	
	private lateinit var detailsAdapter: FeedbackDescriptionDetailsAdapter
	private var feedbackDescription:FeedbackDescription? = null
	
	override fun getLayoutId(): Int = R.layout.dialog_feedback_description_details
	
	override fun readArgument(args: Bundle) {
		// Android 13 and later use the typed getParcelable overload; older versions fall back to
		// the untyped one.
		feedbackDescription = if (BuildVer.greaterOrEqualAndroid13()){
			args.getParcelable(KEY_DESCRIPTION, FeedbackDescription::class.java)
		}else{
			args.getParcelable(KEY_DESCRIPTION)
		}
	}
	
	override fun initData() {
		detailsAdapter = FeedbackDescriptionDetailsAdapter().apply {
			setOnItemClickListener(this@FeedbackDescriptionDetailsDialog)
		}
	}
	
	override fun initView() {
		val description=feedbackDescription
		// With no description there is nothing to show, so the sheet closes at once.
		if (description==null){
			dismissAllowingStateLoss()
		}else{
			binding.tvDialogTitle.text=description.name
			binding.recyclerview.apply {
				layoutManager=LinearLayoutManager(mContext)
				adapter=detailsAdapter
			}
			// details is nullable, so setList may receive null; toMutableList passes a new list
			// rather than the description's own.
			detailsAdapter.setList(description.details?.toMutableList())
			binding.ivCloseDialog.setOnClickListener(this)
			binding.btnOk.setOnClickListener(this)
		}
	}
	
	override fun onClick(v: View?) {
		when(v){
			binding.ivCloseDialog->{
				dismissAllowingStateLoss()
			}
			binding.btnOk->{
				// OK does nothing until the adapter reports a selection, since a negative
				// selection means no item is chosen.
				if (detailsAdapter.selection >= 0) {
					setResult(detailsAdapter.selectedItem)
					dismissAllowingStateLoss()
				}
			}
		}
	}
	
	/**
	 * The extra joins category and option, for example "ECU communication: ECU no response"; a
	 * null detail leaves the intent without the extra. Finishing the activity delivers the result
	 * to whoever started it.
	 */
	private fun setResult(details: DescriptionDetails?) {
		val intent = Intent()
		details?.let {
			intent.putExtra("description_details",
			                "${feedbackDescription!!.name}: ${details.name}")
		}
		activity?.let {
			it.setResult(Activity.RESULT_OK, intent)
			it.finish()
		}
	}
	
	override fun onItemClick(adapter: BaseRVAdapter<DescriptionDetails, *>, view: View, position: Int) {
		
	}
	
}
