/*
 * Edits one feedback record (contact, description, remarks, brand, model, displacement, year and
 * up to three images), then saves it or sends it through FeedbackViewModel. initData loads the
 * record, either by id from FeedbackMgr or from a parcelable extra, and registers the result
 * launchers. initView then builds the horizontal image strip. That strip always ends with an empty
 * slot while fewer than three images are present. Camera, gallery and photo-picker results reach
 * addImage, gallery ones only after the view model has copied the picture and reported its path
 * through savePictureListLiveData. Save, send and exit results arrive through LiveData observers,
 * which broadcast the new sent state to the caller's list position and close the screen.
 */
package com.jaltanex.nev.battery.test.view.ui.feedback

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.db.FeedbackMgr
import com.jaltanex.lib.diagnosis.db.entity.Feedback
import com.jaltanex.lib.diagnosis.db.entity.FeedbackAttach
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.BaseApplication
import com.jaltanex.lib.mvvm.model.MediaBean
import com.jaltanex.lib.mvvm.tool.getInt
import com.jaltanex.lib.mvvm.tool.getTextOrNull
import com.jaltanex.lib.mvvm.view.adapter.BaseRVAdapter
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemChildClickListener
import com.jaltanex.lib.mvvm.view.adapter.listener.OnItemClickListener
import com.jaltanex.lib.mvvm.view.custom.TitleBar
import com.jaltanex.lib.mvvm.view.dialog.ImagePickerBottomSheet
import com.jaltanex.lib.mvvm.view.ui.activity.BaseVMActivity
import com.jaltanex.lib.mvvm.view.ui.activity.handleResult
import com.jaltanex.lib.mvvm.view.widget.shortToast
import com.jaltanex.lib.utils.BuildVer
import com.jaltanex.lib.utils.ImagePickerUtils
import com.jaltanex.lib.utils.StringUtils
import com.jaltanex.lib.utils.date.DateUtils
import com.jaltanex.lib.utils.file.FileUtils
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.databinding.ActivityFeedbackSendBinding
import com.jaltanex.nev.battery.test.view.adapter.FeedbackImageAdapter
import com.jaltanex.nev.battery.test.view.decoration.FeedbackImageItemDecoration
import com.jaltanex.nev.battery.test.vm.FeedbackViewModel
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * @desc : 发送反馈.
 */
class FeedbackSendActivity : BaseVMActivity<ActivityFeedbackSendBinding, FeedbackViewModel>(),
    TitleBar.OnMenuClickListener, View.OnClickListener, OnItemClickListener<MediaBean>,
    OnItemChildClickListener<MediaBean>, ImagePickerBottomSheet.OnImagePickerOptionSelectedListener {

    /**
     * Set once in initData; every later use dereferences it with !!, so the screen relies on
     * initData having found a record.
     */
    private var feedback: Feedback? = null
    /**
     * Index of this record in the list that opened the screen; a broadcast is sent only when it is
     * zero or more.
     */
    private var position = -1
    /**
     * Holds the filled image slots in order, followed by at most one placeholder whose filePath is
     * null.
     */
    private lateinit var imageAttachAdapter: FeedbackImageAdapter
    /**
     * True when the image list must be written again: set for any record not loaded by id, and on
     * every add or delete.
     */
    private var imageAttachChanged = false
    private var choosePictureLauncher: ActivityResultLauncher<Intent>? = null
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Absolute path the camera is told to write into; set by takePhoto and cleared once the
     * capture result has been handled.
     */
    private var photoPath: String? = null
    private var takePhotoLauncher: ActivityResultLauncher<Intent>? = null
    private var selectDescriptionLauncher: ActivityResultLauncher<Intent>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_send
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun providerViewModelFactory(): ViewModelProvider.Factory {
        return FeedbackViewModel.Factory()
    }

    override fun initData() {
        position = intent.getInt("position")
        val feedbackId = intent.getInt("feedback_id")
        // A positive id means a stored record that is read back from FeedbackMgr; otherwise the
        // record passed by start(context, feedback) is used and its images count as changed.
        feedback = if (feedbackId > 0) {
            FeedbackMgr.getInstance().getFeedbackById(feedbackId)
        } else {
            imageAttachChanged = true
            // From Android 13 the typed getParcelableExtra is used; older versions read it
            // untyped, and as? gives null for a wrong type.
            if (BuildVer.greaterOrEqualAndroid13()) {
                intent.getParcelableExtra("feedback", Feedback::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("feedback") as? Feedback
            }
        }
        imageAttachAdapter = FeedbackImageAdapter(this)
        imageAttachAdapter.setOnItemClickListener(this)
        imageAttachAdapter.addOnItemChildClickListener(R.id.btn_delete, this)
        //相册
        choosePictureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Gallery picks are not shown directly; the view model copies the uri's picture and
            // the path comes back through savePictureListLiveData.
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { uri ->
                    viewModel?.savePictureToApp(this, uri.toString())
                }
            }
        }
        // System photo picker, used on Android 11 and later; it hands back null when the user
        // closes it without choosing.
        pickMedia = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (it != null) {
                // Takes persistent read access so the picked uri can still be opened by the later
                // copy in savePictureToApp.
                contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                viewModel?.savePictureToApp(this, it.toString())
            }
        }
        // The camera writes straight into the file named by photoPath, so the result intent is
        // ignored and that path is added as is, without a copy.
        takePhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                photoPath?.let { path ->
                    addImage(path)
                    photoPath = null
                }
            }
        }
        //说明
        selectDescriptionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val intent = it.data
            if (it.resultCode == RESULT_OK && intent != null) {
                // FeedbackDescriptionActivity returns the chosen text under "description_details";
                // a cancel leaves the field unchanged.
                binding.description.setText(intent.getStringExtra("description_details"))
            }
        }
    }

    override fun initView() {
        super.initView()
        binding.titleBar.setTitle(R.string.feedback_send)
        // Binds the loaded record to the layout so the form fields start with its stored values.
        binding.feedback = feedback
        //图片列表
        val recyclerView = binding.recyclerview
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(FeedbackImageItemDecoration(this))
        recyclerView.adapter = imageAttachAdapter
        // Must run after the adapter is created in initData and after feedback is loaded, since it
        // reads feedback with !!.
        initImageAttachList()
        binding.titleBar.setOnMenuClickListener(this)
        binding.description.binding.editText.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
    }

    /**
     * 初始化列表.
     */
    private fun initImageAttachList() {
        val imageAttachList = mutableListOf<MediaBean>()
        feedback!!.attachList?.let { attachList ->
            for (feedbackAttach in attachList) {
                // Only image attachments with a non-blank path are shown; other attachment types
                // are not placed in the strip.
                if (!StringUtils.isBlackOrNullStr(feedbackAttach.filePath) && feedbackAttach.fileType == FEEDBACK_ATTACH_TYPE_IMAGE) {
                    imageAttachList.add(
                        MediaBean().apply {
                            fileType = FEEDBACK_ATTACH_TYPE_IMAGE
                            filePath = feedbackAttach.filePath
                            deletable = feedbackAttach.deletable
                        }
                    )
                }
            }
        }
        // Adds the "+" placeholder only when room remains: two stored images give three items (A,
        // B, +), three give just A, B, C.
        if (imageAttachList.size < IMAGE_MAX_COUNT) {
            imageAttachList.add(MediaBean().apply { fileType = FEEDBACK_ATTACH_TYPE_IMAGE })
        }
        imageAttachAdapter.setList(imageAttachList)
    }

    override fun observerLiveData(vm: FeedbackViewModel) {
        super.observerLiveData(vm)
        //图片保存成功
        vm.savePictureListLiveData.observe(this) {
            handleResult(it)
            // A successful copy carries the app-side file path, which fills the placeholder slot.
            if (it is Result.Success) {
                val data = it.data
                if (data != null) {
                    addImage(data)
                }
            }
        }
        //保存反馈内容成功
        vm.saveFeedbackLiveData.observe(this) {
            handleResult(it)
            if (it is Result.Success) {
                // Tells the list screen that the record at this position is saved but not sent.
                if (position >= 0) {
                    val intent = Intent("com.toptekk.nev.battery.test.FEEDBACK_SENDING_STATUS_CHANGED")
                    intent.putExtra("position", position)
                    intent.putExtra("sent", false)
                    sendBroadcast(intent)
                }
                shortToast(R.string.save_successful)
                finish()
            }
        }
        //发送反馈成功
        vm.sendFeedbackLiveData.observe(this) {
            handleResult(it, true)
            if (it is Result.Success) {
                // Same broadcast as after a save, but with sent set to true.
                if (position >= 0) {
                    val intent = Intent("com.toptekk.nev.battery.test.FEEDBACK_SENDING_STATUS_CHANGED")
                    intent.putExtra("position", position)
                    intent.putExtra("sent", true)
                    sendBroadcast(intent)
                }
                finish()
            }
        }
        //保存反馈，然后退出
        vm.exitSendLiveData.observe(this) {
            handleResult(it)
            // Loading is skipped; any other result, failure included, closes the screen.
            if (it is Result.Loading) {
                return@observe
            }
            finish()
        }
    }

    override fun onMenuClick(resource: Int) {

    }

    override fun onClick(v: View?) {
        // The description field is not typed into; tapping it opens FeedbackDescriptionActivity,
        // whose answer fills the field.
        if (v == binding.description.binding.editText) {
            selectDescriptionLauncher?.launch(
                Intent(this, FeedbackDescriptionActivity::class.java)
            )
        } else if (v == binding.btnSave) {//保存
            onSaveClick()
        } else if (v == binding.btnSend) {//发送
            onSendClick()
        }
    }

    override fun onItemClick(adapter: BaseRVAdapter<MediaBean, *>, v: View, position: Int) {
        val imageAttach = adapter.getItem(position)
        // A null filePath marks the "+" placeholder; taps on real images do nothing.
        if (imageAttach != null && imageAttach.filePath == null) {//加号
            val dialog = ImagePickerBottomSheet(this)
            dialog.setOnImagePickerOptionSelectedListener(this)
            dialog.show()
        }
    }

    override fun onItemChildClick(adapter: BaseRVAdapter<MediaBean, *>, v: View, position: Int) {
        val imageAttach = adapter.getItem(position)
        if (imageAttach == null) {
            return
        }
        // The child click is registered only for R.id.btn_delete in initData, so this check
        // matches that registration.
        if (v.id == R.id.btn_delete) {//删除
            deleteImage(position)
        }
    }

    override fun onCameraSelected() {
        requestPermission(PURPOSE_CAMERA)
    }

    override fun onGallerySelected() {
        // Android 11 and later use the photo picker with no storage permission request; older
        // versions ask for permission first and then use the gallery intent.
        if (BuildVer.greaterOrEqualAndroid11()) {
            pickMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            requestPermission(PURPOSE_GALLERY)
        }
    }

    override fun handlePermissionEvent(purpose: Int) {
        // Acts on the purpose code that onCameraSelected or onGallerySelected passed to
        // requestPermission.
        when (purpose) {
            PURPOSE_GALLERY -> {//相册
                choosePictureLauncher?.launch(ImagePickerUtils.getPickImageIntent())
            }

            PURPOSE_CAMERA -> {//拍照
                takePhoto()
            }
        }
    }

    /**
     * 调用系统拍照.
     */
    private fun takePhoto() {
        // Names the file by the current time to the second, e.g. Image_ followed by fourteen
        // digits and .jpg, inside the feedback attachment folder.
        val fileName = "Image_" + DateUtils.formatCurrTime("yyyyMMddHHmmss") + ".jpg"
        val path = File(GlobalVar.getInstance().feedbackAttachPath, fileName)
        //转换为绝对路径
        photoPath = path.absolutePath
        // The FileProvider authority comes from the app channel; a null channel throws here.
        val channel = BaseApplication.getInstance().appChannel!!
        // The camera app is given a content uri for the file rather than the raw path.
        val photoURI = FileProvider.getUriForFile(this, channel.fileProvider(), path)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        takePhotoLauncher?.launch(intent)
    }

    /**
     * 添加图片.
     */
    private fun addImage(filePath: String) {
        // Fills the last item, which is the placeholder while the list is not full. Example: [A,
        // +] becomes [A, B], which holds two items, below the limit of three, so a new placeholder
        // makes it [A, B, +]. [A, B, +] becomes [A, B, C], which holds three, so no placeholder is
        // added.
        val position = imageAttachAdapter.itemCount - 1
        imageAttachAdapter.getItem(position)?.let {
            imageAttachChanged = true
            it.filePath = filePath
            imageAttachAdapter.notifyItemChanged(position)
            if (imageAttachAdapter.itemCount < IMAGE_MAX_COUNT) {
                imageAttachAdapter.add(MediaBean().apply { fileType = FEEDBACK_ATTACH_TYPE_IMAGE })
            }
        }
    }

    /**
     * 删除图片.
     */
    private fun deleteImage(position: Int) {
        imageAttachChanged = true
        val item = imageAttachAdapter.getItem(position)
        imageAttachAdapter.removeAt(position)
        // Restores the placeholder when the list became empty or now ends in a real image.
        // Deleting B from [A, B, C] gives [A, C, +]. Deleting A from [A, B, +] gives [B, +], which
        // already ends in a placeholder.
        val lastItem = imageAttachAdapter.getItem(imageAttachAdapter.itemCount - 1)
        if (lastItem == null || lastItem.filePath != null) {
            imageAttachAdapter.add(MediaBean().apply { fileType = FEEDBACK_ATTACH_TYPE_IMAGE })
        }
        //判断是否是原始的反馈内容
        var needDeleteFile = true
        feedback!!.attachList?.let { attachList ->
            for (feedbackAttach in attachList) {
                if (feedbackAttach.fileType == FEEDBACK_ATTACH_TYPE_IMAGE &&
                    item?.filePath == feedbackAttach.filePath) {
                    needDeleteFile = false
                }
            }
        }
        if (needDeleteFile) {
            FileUtils.delete(item?.filePath)
        }
    }

    /**
     * 保存.
     */
    private fun onSaveClick() {
        val contact = binding.contact.getTextOrNull()
        val description = binding.description.getTextOrNull()
        val remarks = binding.remarks.getTextOrNull()
        val brand = binding.brand.getTextOrNull()
        val model = binding.model.getTextOrNull()
        val displacement = binding.displacement.getTextOrNull()
        val year = binding.year.getTextOrNull()
        //图片地址
        val imagePathList = mutableListOf<String>()
        // Counts filled image slots; at least one is required before saving.
        for (mediaBean in imageAttachAdapter.list) {
            if (!StringUtils.isBlackOrNullStr(mediaBean.filePath)) {
                imagePathList.add(mediaBean.filePath!!)
            }
        }
        // Every field except displacement is required, along with one image; otherwise only a
        // toast is shown.
        if (!TextUtils.isEmpty(contact) && imagePathList.isNotEmpty() &&
            !TextUtils.isEmpty(description) && !TextUtils.isEmpty(remarks) &&
            !TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model) &&
            !TextUtils.isEmpty(year)) {
            //更新内容
            if (feedback != null && (contact != feedback!!.contact || description != feedback!!.description ||
                    remarks != feedback!!.remarks || brand != feedback!!.brand ||
                    model != feedback!!.model || displacement != feedback!!.displacement ||
                    year != feedback!!.year)) {
                // The record is edited in place, so the same object later goes to the view model.
                feedback!!.contact = contact
                feedback!!.description = description
                feedback!!.remarks = remarks
                feedback!!.brand = brand
                feedback!!.model = model
                feedback!!.displacement = displacement
                feedback!!.year = year
            } else {
                // With no text change and no image change, nothing is saved and the screen stays
                // open.
                if (!imageAttachChanged) {
                    return
                }
            }
            // Only stored records (id above zero) get a new modify time.
            if (feedback!!.id > 0) {
                feedback!!.modifyTime = Calendar.getInstance(Locale.getDefault()).timeInMillis
            }
            // Any saved edit marks the record as not sent.
            feedback!!.sent = false
            //记录图片
            var attachList: MutableList<FeedbackAttach>? = null
            // attachList stays null when images are unchanged; otherwise it is built from every
            // filled slot, and the placeholder is skipped.
            if (imageAttachChanged) {
                attachList = mutableListOf()
                for (mediaBean in imageAttachAdapter.list) {
                    if (!StringUtils.isBlackOrNullStr(mediaBean.filePath)) {
                        attachList.add(
                            FeedbackAttach().apply {
                                fileType = mediaBean.fileType
                                filePath = mediaBean.filePath
                                deletable = mediaBean.deletable
                            }
                        )
                    }
                }
            }
            // The result comes back through saveFeedbackLiveData, which broadcasts and closes the
            // screen.
            viewModel?.save(this, feedback!!, attachList)
        } else {
            shortToast(R.string.please_enter_the_required_fields)
        }
    }

    /**
     * 发送.
     */
    private fun onSendClick() {
        // Same checks as onSaveClick, but sending goes ahead even when nothing changed; needSave
        // then tells the view model not to save first.
        val contact = binding.contact.getTextOrNull()
        val description = binding.description.getTextOrNull()
        val remarks = binding.remarks.getTextOrNull()
        val brand = binding.brand.getTextOrNull()
        val model = binding.model.getTextOrNull()
        val displacement = binding.displacement.getTextOrNull()
        val year = binding.year.getTextOrNull()
        //图片地址
        val imagePathList = mutableListOf<String>()
        for (mediaBean in imageAttachAdapter.list) {
            if (!StringUtils.isBlackOrNullStr(mediaBean.filePath)) {
                imagePathList.add(mediaBean.filePath!!)
            }
        }
        if (!TextUtils.isEmpty(contact) && imagePathList.isNotEmpty() &&
            !TextUtils.isEmpty(description) && !TextUtils.isEmpty(remarks) &&
            !TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model) &&
            !TextUtils.isEmpty(year)) {
            //更新内容
            var changed = false
            if (feedback != null) {
                if (contact != feedback!!.contact || description != feedback!!.description ||
                    remarks != feedback!!.remarks || brand != feedback!!.brand ||
                    model != feedback!!.model || displacement != feedback!!.displacement ||
                    year != feedback!!.year) {
                    changed = true
                    feedback!!.contact = contact
                    feedback!!.description = description
                    feedback!!.remarks = remarks
                    feedback!!.brand = brand
                    feedback!!.model = model
                    feedback!!.displacement = displacement
                    feedback!!.year = year
                }
            }
            // The modify time is touched only when the text or the images changed, and only for
            // stored records.
            if (changed || imageAttachChanged) {
                if (feedback!!.id > 0) {
                    feedback!!.modifyTime = Calendar.getInstance(Locale.getDefault()).timeInMillis
                }
            }
            //记录图片
            var isUpdateImageAttachList = false
            var attachList: MutableList<FeedbackAttach>? = null
            if (imageAttachChanged) {
                attachList = mutableListOf()
                for (mediaBean in imageAttachAdapter.list) {
                    if (!StringUtils.isBlackOrNullStr(mediaBean.filePath)) {
                        attachList.add(
                            FeedbackAttach().apply {
                                fileType = mediaBean.fileType
                                filePath = mediaBean.filePath
                                deletable = mediaBean.deletable
                            }
                        )
                    }
                }
                // Mirrors attachList being non-null, so the view model gets null whenever the
                // images are unchanged.
                isUpdateImageAttachList = true
            }
            val needSave = changed || imageAttachChanged
            // The outcome arrives through sendFeedbackLiveData.
            viewModel?.send(this, needSave, feedback!!, if (isUpdateImageAttachList) attachList else null)
        } else {
            shortToast(R.string.please_enter_the_required_fields)
        }
    }

    override fun onBackClick(v: View) {
        handleBackEvent()
    }

    override fun handleBackEvent() {
        // Leaving saves only when the images changed; text edits alone are dropped and the screen
        // just closes. The full adapter list, placeholder included, goes to exitSend.
        if (feedback != null && imageAttachChanged) {
            viewModel?.exitSend(this, feedback!!, imageAttachAdapter.list)
        } else {
            finish()
        }
    }

    /**
     * Unregisters each launcher and clears its reference before the base class releases the views.
     */
    override fun releaseView() {
        //注销所有启动器
        choosePictureLauncher?.unregister()
        choosePictureLauncher = null
        pickMedia?.unregister()
        pickMedia = null
        takePhotoLauncher?.unregister()
        takePhotoLauncher = null
        selectDescriptionLauncher?.unregister()
        selectDescriptionLauncher = null
        super.releaseView()
    }

    companion object {

        /**
         * 最大图片数量.
         */
        private const val IMAGE_MAX_COUNT = 3

        /**
         * 图片附件类型.
         */
        private const val FEEDBACK_ATTACH_TYPE_IMAGE = 2

        /**
         * 权限请求用途：拍照.
         */
        private const val PURPOSE_CAMERA = 2

        /**
         * 权限请求用途：相册.
         */
        private const val PURPOSE_GALLERY = 3

        /**
         * Opens the screen for a record passed by value and not loaded by id, so its images are
         * treated as changed.
         */
        fun start(context: Context, feedback: Feedback) {
            val intent = Intent(context, FeedbackSendActivity::class.java)
            intent.putExtra("feedback", feedback)
            context.startActivity(intent)
        }

        /**
         * Opens a stored record by id; the position lets the save and send observers broadcast
         * back to the caller's list.
         */
        fun start(context: Context, position: Int, feedbackId: Int) {
            val intent = Intent(context, FeedbackSendActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("feedback_id", feedbackId)
            context.startActivity(intent)
        }
    }
}
