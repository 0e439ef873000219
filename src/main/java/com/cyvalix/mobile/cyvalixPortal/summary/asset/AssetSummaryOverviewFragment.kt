/*
 * Shows one asset record's summary screen, driven by the summary data held in the activity-scoped
 * view model. When a summary arrives, the fragment parses its JSON and fills the header, the
 * resource card, the preview image, the state flow or approval card, the custom buttons and the
 * comments. Attachments load separately from the navigator's record id, and an uploaded file is
 * sent as a multipart form before the list is reloaded. The record id, parsed response, name,
 * description and status are kept in fields, and the details dialog and uploads reuse them later.
 * onCreateView must run first, because it stores the navigator and view references that
 * onViewCreated and the observer read.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.Resources
import com.cyvalix.mobile.cyvalixCore.model.States
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getObject
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetOverviewFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetSummaryView
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Hilt entry point whose generated base class supplies members such as isScan and
 * invokeScannerActivity. The override members below come from that base class or from the four
 * listener interfaces, so each view reaches this fragment through its own interface.
 */
@AndroidEntryPoint
class AssetSummaryOverviewFragment : Hilt_AssetSummaryOverviewFragment(), CyvalixCommentsAttachmentListener,
    AssetSummaryView.AssetShowMoreListener, CyvalixStateflowListener, CyvalixApprovalCardListener {

    /**
     * Scoped to the host activity, so the navigator and summary data set up by the activity or
     * sibling fragments are the same objects read here.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Assigned only in showFileChooserAfterCheck or onActivityResult. Reading it before either has
     * run throws, which is why onActivityResult checks isInitialized first.
     */
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder

    private lateinit var binding: AssetOverviewFragmentBinding

    /**
     * Assigned in onCreateView only when the view model returns a navigator. onViewCreated reads
     * it unconditionally, so a null navigator makes that later access throw.
     */
    private lateinit var data: Navigator

    lateinit var moduleName: String

    lateinit var fsfView: CyvalixStateflowView

    lateinit var assetFacView: CyvalixApprovalCardView

    lateinit var assetSummaryV: AssetSummaryView

    lateinit var assetFcv: CyvalixCommentView

    /**
     * Raw JSON text of the most recent successful summary; each new success replaces it.
     */
    private var summaryResponse: String? = null

    /**
     * -1 means no record yet. The navigator id replaces it at the end of observeSummary, and each
     * successful summary replaces it again with the response's "id".
     */
    override var id: Long = -1

    override val stateflowView: CyvalixStateflowView?
        get() = fsfView

    override fun getApprovalView(): CyvalixApprovalCardView = assetFacView

    override var parentModuleName: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): AssetSummaryOverviewFragment {
            return AssetSummaryOverviewFragment()
        }
    }

    /**
     * Holds only the current record id. Each successful summary clears it and adds that id once,
     * so a refresh never leaves duplicates.
     */
    override var idArray = ArrayList<Long>()

    override fun updateAnalyticsTracker() {

    }

    override var siteId: Long = -1

    private val TAG = "AssetOverviewFragment"

    /**
     * Default shown until a summary arrives. The description and status start at "---" so a
     * missing JSON key still displays a placeholder.
     */
    private var assetName = ""

    private var assetDescription = "---"

    private var assetStatus = "---"

    /**
     * An empty value sends setAssetPreviewImage to its no-image branch, which hides the image and
     * sets a zero top margin.
     */
    private var photoId = ""

    private val attachmentModuleName = "cmdattachments"

    private val notesModuleName = "assetnotes"

    /**
     * Margins in dp, converted to pixels with the system display density. At density 3.0, the
     * image case gives 140 * 3 = 420 px and the no-image case gives 0 px.
     */
    var BASE_LAYOUT_WITH_IMAGE_TOP_MARGIN = 140

    var BASE_LAYOUT_WITHOUT_IMAGE_TOP_MARGIN = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The assignment happens only for a non-null navigator; otherwise data stays
        // uninitialized.
        summaryViewModel.getNavigator()?.let {
            data = it
        }
        binding = AssetOverviewFragmentBinding.inflate(inflater, container, false)

        fsfView = binding.fsfv

        assetFacView = binding.assetfacv

        assetSummaryV = binding.assetSummaryView

        assetFcv = binding.assetCommentsView

        return binding.root
    }

    /**
     * Listeners are registered and the module names copied from the navigator before
     * observeSummary runs, because the observer and the attachment load both use moduleName and
     * parentModuleName.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        binding.assetSummaryView.registerShowMoreBtnListener(this)
        binding.assetAttachmentView.listener = this
        binding.assetCommentsView.listener = this

        moduleName = data.moduleName
        parentModuleName = data.moduleName

        observeSummary()

        binding.srlAsset.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )
        binding.srlAsset.setColorSchemeColors(Color.WHITE)
        // The spinner is cleared right after the reload is requested, so it never waits for the
        // result. Progress is shown by the Loading branch of the observer instead.
        binding.srlAsset.setOnRefreshListener {
            refreshSummary()
            binding.srlAsset.isRefreshing = false
        }
    }

    fun getLayout() = R.layout.asset_overview_fragment

    private lateinit var responseObject: JsonElement

    /**
     * Needs the host activity's layout to contain both toolbar text views, because their text is
     * set without a null check.
     */
    private fun observeSummary() {
        var toolbarTitleTxt = requireActivity().findViewById<TextView>(R.id.toolbarTitleTxt)
        var toolbarSubTitleTxt = requireActivity().findViewById<TextView>(R.id.toolbarSubTitleTxt)
        toolbarTitleTxt.text = requireActivity().resources.getString(R.string.asset_summary)

        val summaryData = summaryViewModel.getSummaryData()
        // Bound to the view lifecycle, so the observer goes away with the view, and a recreated
        // view receives the latest summary again.
        summaryData.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ResponseWrapper.Loading -> {
                    binding.assetSummaryView.showProgress = true
                }

                is ResponseWrapper.Success -> {
                    summaryResponse = response.body.response
                    // Keeps the parsed tree in a field, because updateCustomSummaryCard later
                    // reads "formId" from it and checks whether it is initialized.
                    responseObject = JsonParser.parseString(summaryResponse)
                    id = responseObject.getLong("id")
                    if (idArray.size > 0) {
                        idArray.clear()
                    }
                    idArray.add(id)
                    siteId = responseObject.getLong("siteId")
                    // Runs in a lifecycle coroutine, so the subtitle can be set after the rest of
                    // this branch has finished. Quote characters are stripped from the value, for
                    // example "\"Pump A\"" becomes Pump A.
                    lifecycleScope.launch {
                        val assetMetaModel = summaryViewModel.getPrimaryMeta()
                        toolbarSubTitleTxt.text =
                            CyvalixListUtil.getValue(assetMetaModel, responseObject)
                                .replace(
                                    "\"", ""
                                )
                    }
                    updatePrimaryFields(responseObject)
                    updateAssetResource(responseObject)
                    // Without a "photoId" key the image code is skipped, so the image and margin
                    // from an earlier response stay as they were.
                    if (responseObject.contains("photoId")) {
                        photoId = responseObject["photoId"].asString
                        setAssetPreviewImage()
                    }
                    // An approvalFlowId other than -1 means an approval flow is present. The state
                    // flow view is set up only when the device is online and no approval flow
                    // exists.
                    isApprovalStatusAvailable = responseObject.getLong("approvalFlowId") != -1L
                    if (CyvalixUtil.getInstance().isOnline() && !isApprovalStatusAvailable) {
                        binding.fsfv.isApprovalStatusAvailable = isApprovalStatusAvailable
                        binding.fsfv.listener = this
                        updateAssetStateFlow()
                    }

                    assetSummaryV.hideLoading()

                    assetFacView.listener = this

                    // The listener was assigned on the line above. If it reads back as null, only
                    // a log line is written and executeApprovalCard is skipped.
                    assetFacView.listener?.let {
                        executeApprovalCard(isApprovalStatusAvailable, it)
                    } ?: Log.i(TAG, "Approval listener is null...")

                    binding.assetSummaryView.hideLoading()
                    getCustomButtons()
                    // Comments are fetched under the notes module for the id taken from this
                    // response, with the screen's module as their parent.
                    assetFcv.loadComments(
                        notesModuleName,
                        id.toString(),
                        parentModuleName
                    )
                }

                is ResponseWrapper.Error -> {
                    binding.assetSummaryView.hideLoading()
                }

                else -> {

                }
            }
        }

        // LiveData delivers to the observer only once the view is started, so at this point id
        // still comes from the navigator. Attachments therefore load without waiting for the
        // summary, and a later success overwrites id with the response's value.
        id = data.id
        if (id > -1) {
            setAttachments()
        }
    }

    /**
     * Maps spaceTypeEnum case-insensitively to a header label. For example, "location" gives the
     * space label, "Asset" gives the asset label, and any other value gives the combined
     * space/asset label. The name is bound at once, then updateResourceCard may rebind it with the
     * fetched resource.
     */
    private fun updateAssetResource(responseObject: JsonElement?) {
        responseObject?.let {
            if (!it.isJsonNull) {
                val assetResource = it.getObject("space")
                Log.i(TAG, "onCreateView: resource $assetResource")
                if (assetResource != null && !assetResource.isJsonNull) {
                    val name = assetResource.getString("name", "")
                    val spaceType = assetResource.getString("spaceTypeEnum", "")
                    val resourceHeaderStr = when {
                        spaceType.equals("SPACE", ignoreCase = true) ||
                                spaceType.equals("LOCATION", ignoreCase = true) -> requireActivity().resources.getString(
                            R.string.space
                        )

                        spaceType.equals("ASSET", ignoreCase = true) -> requireActivity().resources.getString(
                            R.string.asset
                        )

                        spaceType.equals("SITE", ignoreCase = true) -> requireActivity().resources.getString(
                            R.string.site
                        )

                        else -> requireActivity().resources.getString(R.string.space_asset)
                    }
                    binding.assetResourceView.bindResource(resourceHeaderStr, name)
                    updateResourceCard(resourceHeaderStr, name, assetResource)
                }
            }
        }
    }

    /**
     * Runs only when online, and skips the fetch when spaceId is -1. The progress indicator
     * brackets the request. On any result other than Success, the name-only binding from
     * updateAssetResource stays in place.
     */
    private fun updateResourceCard(
        resourceHeaderStr: String?,
        name: String,
        assetResource: JsonElement
    ) {
        if (CyvalixUtil.getInstance().isOnline()) {
            lifecycleScope.launch {
                val resourceId = assetResource.getLong("spaceId")
                if (resourceId == -1L)
                    return@launch
                binding.assetResourceView.showProgressIndicator()
                val response = V2ViewList.getResources(resourceId, 1)
                binding.assetResourceView.hideProgressIndicator()
                if (response is ResponseWrapper.Success) {
                    binding.assetResourceView.bindResource(
                        response.body as Resources?,
                        resourceHeaderStr,
                        name,
                        null,
                        -1
                    )
                }
            }
        }
    }

    /**
     * The description and status fields change only when their keys are present. When
     * "moduleState" is missing, the view shows "---" but assetStatus keeps its earlier value, and
     * the details dialog shows that earlier value. Category fields are bound only when "category"
     * is present and not JSON null.
     */
    private fun updatePrimaryFields(responseObject: JsonElement) {
        binding.assetSummaryView.id = "#${id}"
        assetName = responseObject["name"].asString
        binding.assetSummaryView.name = assetName
        if (responseObject.contains("description")) {
            assetDescription = responseObject["description"].asString
        }
        binding.assetSummaryView.description = assetDescription
        if (responseObject.contains("moduleState")) {
            assetStatus = responseObject.getStringData("moduleState")
            binding.assetSummaryView.status = assetStatus
        } else {
            binding.assetSummaryView.status = "---"
        }
        if (responseObject.contains("category")) {
            val category = responseObject.getObject("category")
            category?.let { categoryJsonObject ->
                if (!categoryJsonObject.isJsonNull) {
                    binding.assetSummaryView.category = (
                        categoryJsonObject.getString(
                            "displayName"
                        )
                    )
                    binding.assetSummaryView.type = (
                        categoryJsonObject.getString(
                            "typeVal"
                        )
                    )
                }
            }
        }

    }

    /**
     * The response body is read once, with string(), and parsed into an object. Its "attachments"
     * array is handed to the view, and both the Success and Error branches hide the progress
     * indicator.
     */
    private fun setAttachments() {
        lifecycleScope.launch {
            binding.assetAttachmentView.showProgress()
            when (val attachmentsResponse = summaryViewModel.getAttachments(
                attachmentModuleName, id.toString(),
                moduleName
            )) {
                is ResponseWrapper.Loading -> {}

                is ResponseWrapper.Success -> {
                    val jsonObject = JsonParser.parseString(attachmentsResponse.body.string()).asJsonObject
                    Log.i(TAG, "setAttachments: $jsonObject")
                    val attachmentsArray: JsonArray = jsonObject.getAsJsonArray("attachments")
                    if (attachmentsArray.isJsonArray) {
                        binding.assetAttachmentView.updateAttachments(attachmentsArray)
                    }
                    binding.assetAttachmentView.hideProgress()
                }

                is ResponseWrapper.Error -> {
                    binding.assetAttachmentView.hideProgress()
                }
            }
        }
    }

    /**
     * The chooser opens here only when the camera permission check passes. Otherwise it opens from
     * onRequestPermissionsResult once the permission result is handled.
     */
    override fun showFileChooser() {
        if (checkAndRequestPermission(Manifest.permission.CAMERA)) {
            showFileChooserAfterCheck()
        }
    }

    /**
     * A new picker is built on every call, so the instance that reads the result belongs to the
     * latest chooser.
     */
    fun showFileChooserAfterCheck() {
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showAttachmentChooser()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Reacts only to the camera permission. The base class's isScan flag decides whether the
        // scanner or the attachment chooser opens.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            permissions.forEach {
                if (it == Manifest.permission.CAMERA) {
                    if (super.isScan) {
                        super.invokeScannerActivity()
                    } else {
                        showFileChooserAfterCheck()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the attachment chooser
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // attachmentPickerUtil is lateinit and is set in showFileChooserAfterCheck; a recreated
            // instance gets a new picker so the picked file is still read.
            if (!::attachmentPickerUtil.isInitialized) {
                attachmentPickerUtil = AttachmentPickerUtil.with(this)
            }
            // uploadFile ignores a null result, so nothing is sent when the picker returns no
            // attachment.
            uploadFile(attachmentPickerUtil.getAttachmentResult(data))
        }
    }

    /**
     * Sends a form with the module, record id, parent module and file. The file name prefers
     * attachment.fileName over the file's own name, so a file "a.tmp" with fileName "photo.jpg"
     * uploads as photo.jpg. If the content type cannot be parsed, the media type is null and the
     * part is sent without one.
     */
    private fun uploadFile(attachment: AttachmentPickerUtil.AttachmentResult?) {
        attachment?.let {
            lifecycleScope.launch {
                binding.assetAttachmentView.showProgress()
                val mediaType: MediaType? = it.contentType.toMediaTypeOrNull()
                var fileName = it.attachmentFile.name
                attachment.fileName?.let {
                    fileName = attachment.fileName!!
                }

                val multipartBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("module", attachmentModuleName)
                    .addFormDataPart("recordId", id.toString())
                    .addFormDataPart("parentModuleName", moduleName)
                    .addFormDataPart(
                        "attachment",
                        fileName,
                        attachment.attachmentFile.asRequestBody(mediaType)
                    )
                    .build()

                when (val postAttachment = summaryViewModel.postAttachments(
                    multipartBody,
                )) {
                    is ResponseWrapper.Success -> {
                        // Reloading the list also hides the progress indicator, because
                        // setAttachments hides it on both Success and Error.
                        setAttachments()
                    }

                    is ResponseWrapper.Loading -> {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.loading),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ResponseWrapper.Error -> {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.file_upload_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog that only the close image can dismiss, because it is not cancelable. Its
     * height is set after show() to 90% of the screen height, for example 2000 px gives 1800 px.
     * Existing window attributes are copied first so the other settings are kept.
     */
    override fun onShowMoreDetailsClicked() {
        val inflater = this.layoutInflater
        var params: WindowManager.LayoutParams? = null
        val dialogView =
            inflater.inflate(R.layout.layout_asset_overview_dialog, null)

        val assetSummaryView = dialogView.findViewById<CyvalixSummaryView>(R.id.assetDetailsView)

        val builder = AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
        builder.setCancelable(false)
        builder.setView(dialogView)

        val closeImageView = dialogView.findViewById<ImageView>(R.id.closeBtnImg)

        updateCustomSummaryCard(assetSummaryView)

        val alertDialog = builder.create()

        closeImageView.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()

        val deviceScreen: DisplayMetrics = DisplayMetrics()
        val dialogHeight: Int = requireActivity().windowManager.run {
            defaultDisplay.getMetrics(deviceScreen)
            deviceScreen.heightPixels
        }
        params = WindowManager.LayoutParams()
        params.copyFrom(alertDialog.window?.attributes)
        params.height = (dialogHeight * 0.90f).toInt()

        alertDialog.window?.attributes = params
    }

    /**
     * Does nothing until a summary has been parsed, which leaves the dialog card empty. The header
     * comes from cached fields, and the field list is fetched using the response's formId. On
     * Error the list is set to empty.
     */
    private fun updateCustomSummaryCard(assetSummaryView: CyvalixSummaryView) {
        if (!::responseObject.isInitialized) return
        assetSummaryView.id = "#${id}"
        assetSummaryView.primaryField = assetName
        assetSummaryView.primaryFieldDesc = assetDescription
        assetSummaryView.status = assetStatus
        lifecycleScope.launch {
            assetSummaryView.showProgress = true
            val formList = FormList()
            val formId = responseObject.getLong("formId")
            when (val response =
                formList.getSummaryFields(moduleName, id, formId)) {
                is ResponseWrapper.Loading -> {}

                is ResponseWrapper.Success -> {
                    assetSummaryView.showProgress = false
                    val summaryList =
                        CyvalixListUtil.getSummaryDetailsMap(
                            responseObject,
                            response.body
                        )
                    assetSummaryView.list = summaryList
                }

                is ResponseWrapper.Error -> {
                    assetSummaryView.showProgress = false
                    assetSummaryView.list = ArrayList()
                }
            }
        }

    }

    /**
     * The preview URL joins the base URL, the portal app type and the photo id. The headers lambda
     * supplies CyvalixUtil's header map when Glide builds the request.
     */
    private fun setAssetPreviewImage() {
        val assetPreviewImageUrl =
            "${CyvalixUtil.getInstance().preference.baseUrl}/${CyvalixUtil.getInstance().portalAppType}/api/v2/files/preview/${photoId}"
        val layoutParams =
            binding.baseAssetLayout.layoutParams as RelativeLayout.LayoutParams
        if (photoId.isNotEmpty()) {
            val glideImageUrl = GlideUrl(assetPreviewImageUrl) {
                CyvalixUtil.getInstance().headersMap
            }
            Glide.with(this).load(glideImageUrl).error(R.drawable.asset_img_default)
                .placeholder(R.drawable.asset_img_default)
                .listener(object : RequestListener<Drawable?> {
                    // Returning true marks the failure as handled, so the target's own failure
                    // callback is not called.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        Log.d("ALVH", "**** Exception --- $assetPreviewImageUrl")
                        return true
                    }

                    // Returning false lets Glide deliver the loaded drawable to the image view.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(binding.assetPreviewImg)
            binding.assetPreviewImg.visibility = View.VISIBLE
            // Moves the base layout down to make room for the image, using the margin converted
            // from dp to pixels.
            val workOrderTopMargin =
                (android.content.res.Resources.getSystem().displayMetrics.density * BASE_LAYOUT_WITH_IMAGE_TOP_MARGIN).toInt()
            layoutParams.topMargin = workOrderTopMargin
        } else {
            binding.assetPreviewImg.visibility = View.GONE
            val assetOverWithoutImage =
                (android.content.res.Resources.getSystem().displayMetrics.density * BASE_LAYOUT_WITHOUT_IMAGE_TOP_MARGIN).toInt()
            layoutParams.topMargin = assetOverWithoutImage
        }
        binding.baseAssetLayout.layoutParams = layoutParams
    }

    /**
     * The state flow view stays hidden unless the request succeeds with a non-empty list of
     * states. It is hidden first, so a refresh that returns no states leaves it hidden.
     */
    private fun updateAssetStateFlow() {
        binding.fsfv.visibility = View.GONE
        lifecycleScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("moduleName", moduleName)
            jsonObject.put("id", id)
            when (val statesString =
                summaryViewModel.getAvailableStates(jsonObject)) {
                is ResponseWrapper.Loading -> {}
                is ResponseWrapper.Success -> {
                    val reopenState = States(-1, 35574, "Reopen", null, 35577)
                    val states = ArrayList(statesString.body!!)
                    if (states.size > 0) {
                        binding.fsfv.visibility = View.VISIBLE
                        binding.fsfv.updateWorkRequestStateFlow(states)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Only asks the view model for a new summary. The screen updates through the summary observer
     * when that data changes.
     */
    private fun refreshSummary() {
        summaryViewModel.getSummary()
    }

    /**
     * Reloads in the same way as a swipe refresh.
     */
    override fun refresh() {
        refreshSummary()
    }
}
