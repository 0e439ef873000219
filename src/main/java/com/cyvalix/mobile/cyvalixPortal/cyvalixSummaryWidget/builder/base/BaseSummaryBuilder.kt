/*
 * Base builder that connects a summary widget's view model to an activity. On construction it
 * observes the field-definition and field-value responses and records each outcome as an API
 * status on the view model. It calls parseData whenever the status flow reports both available.
 * Subclasses supply the view model and override parseData to turn summaryFields and
 * summaryFieldValues into cards. It also collects the view model's click flows to open a detail
 * summary, an attachment or URL action sheet, a multi-value lookup screen or the full widget, and
 * receives link clicks back from that sheet.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.SummaryUtil
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryLookupActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.activity.SummaryWidgetActivity
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionSheetData
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.OpenLinkListener
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetUtil
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryFields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")
abstract class BaseSummaryBuilder(val context: FragmentActivity) : OpenLinkListener {

    protected var summaryFields: SummaryFields = SummaryFields()
    /**
     * The -1 default is non-null, so the refresh check accepts it and card-more navigation passes
     * -1 until a subclass assigns a real id.
     */
    protected var summaryId: Long? = (-1).toLong()
    protected var statusId: Long? = (-1).toLong()
    protected var cardSummaryItem: MutableList<SummaryItem> = mutableListOf()
    /**
     * Parsed JSON from the latest successful field-values response; subclasses read it through
     * getSummaryFieldValues.
     */
    @JvmField protected var summaryFieldValues: JsonElement? = null
    @JvmField protected var moduleName: String? = null
    @JvmField protected var status: String? = null
    @JvmField protected var subject: String? = null
    @JvmField protected var description: String? = null

    /**
     * Called from init, before any subclass constructor body runs, so an implementation must be
     * able to return the view model at that point.
     */
    abstract fun getViewModel(): SummaryWidgetViewModel

    /**
     * Observers and collectors are registered once per builder with the activity as lifecycle
     * owner, so they stop when the activity is destroyed.
     */
    init {
        attachObserver()
        onClickObserver()
    }

    protected fun getSummaryFieldValues(): JsonElement? {
        return summaryFieldValues
    }

    protected fun setSummaryFieldValues(summaryFieldValues: JsonElement?) {
        this.summaryFieldValues = summaryFieldValues
    }

    protected fun getModuleName(): String? {
        return moduleName
    }

    protected fun setModuleName(moduleName: String?) {
        this.moduleName = moduleName
    }

    protected fun getStatus(): String? {
        return status
    }

    protected fun setStatus(status: String?) {
        this.status = status
    }

    protected fun getSubject(): String? {
        return subject
    }

    protected fun setSubject(subject: String?) {
        this.subject = subject
    }

    protected fun getDescription(): String? {
        return description
    }

    protected fun setDescription(description: String?) {
        this.description = description
    }

    /**
     * Neither LiveData observer parses anything itself; each only reports success or failure to
     * the view model, and parsing starts from the sWApiStatus flow once both flags are set.
     */
    private fun attachObserver() {
        /*
           * Observer with api response of field values
           * */
        getViewModel().summaryFileldValues.observe(context) { response ->
            if (response is ResponseWrapper.Success) {
                val baseModule: BaseModule
                baseModule = response.body
                val jsonResponse = baseModule.response
                // The body's response is a JSON string; JsonParser.parseString throws
                // JsonSyntaxException on malformed text.
                val jsonObject = JsonParser.parseString(jsonResponse)
                setSummaryFieldValues(jsonObject)
                // Values are stored before the flag is raised, so a parseData run caused by this
                // flag reads the new JSON.
                getViewModel().setFieldValuesApiStatus(true)
            } else if (response is ResponseWrapper.Error) {
                getViewModel().setFieldValuesApiStatus(false, response.error.message)
            } else {
                // Any wrapper state other than Success or Error is reported as no data.
                val empty = context.getString(R.string.no_data_found)
                getViewModel().setFieldValuesApiStatus(false, empty)
            }
        }
        /*
          * Handling Summary fields
          */
        getViewModel().summaryFields.observe(context) { response ->
            if (response is ResponseWrapper.Success) {
                // The body is compared with == against a freshly built SummaryFields; a match is
                // reported as no data and the previous summaryFields stays in place.
                if (response.body == SummaryFields()) {
                    val noDataFound = context.getString(R.string.no_data_found)
                    getViewModel().setFieldApiStatus(false, noDataFound)
                } else {
                    summaryFields = response.body
                    getViewModel().setFieldApiStatus(true)
                }
            } else if (response is ResponseWrapper.Error) {
                getViewModel().setFieldApiStatus(false, response.error.message)
            } else {
                val noDataFound = context.getString(R.string.no_data_found)
                getViewModel().setFieldApiStatus(false, noDataFound)
            }
        }
        // Each emission with both flags true calls parseData, so it can run more than once over
        // the builder's life.
        context.lifecycleScope.launch {
            getViewModel().sWApiStatus.onEach { apiStatus ->
                if (apiStatus.isFieldsAvailable && apiStatus.isFieldValuesAvailable) {
                    // data collected from both api
                    parseData()
                }
            }.collect()
        }
        context.lifecycleScope.launch {
            getViewModel().refreshSummary.onEach {
                // refresh summary widget
                if (summaryId != null && moduleName != null) {
                    // Only the field definitions are requested again here; this block issues no
                    // field-values request.
                    getViewModel().getSummaryFields(moduleName!!, summaryId!!)
                }
            }.collect()
        }


    }

    /**
     * Each click flow gets its own coroutine because collect suspends until lifecycleScope is
     * cancelled.
     */
    private fun onClickObserver() {
        // redirection to detail activity
        context.lifecycleScope.launch {
            getViewModel().onClickSingleLookup.onEach {
                SummaryUtil.openSummary(context, it)
            }.collect()
        }
        // open files
        context.lifecycleScope.launch {
            getViewModel().onClickAttachment.onEach {
                // The builder itself is the listener, so a link opened from the sheet comes back
                // to onOpenLinkClick.
                openAttachment(it, this@BaseSummaryBuilder)
            }.collect()
        }
        // open multi select details
        context.lifecycleScope.launch {
            getViewModel().onClickMultiEnum.onEach {
                openSummaryLookup(it.enumType, it.fieldName)
            }.collect()
        }


        context.lifecycleScope.launch {
            // redirection to summary activity
            getViewModel().onClickCardMore.onEach {
                // A null module name or id falls back to an empty name and -1.
                SummaryWidgetUtil.openSummaryWidget(context, SummaryWidgetActivity(),
                    Navigator(moduleName ?: "", summaryId ?: -1L))
            }.collect()
        }

    }

    internal fun openSummaryLookup(dataTypeEnum: String?, fieldName: String?) {
        // Extras are gathered on a throwaway Intent and forwarded as one Bundle under the key
        // bundle, so the lookup activity has to read them from that nested bundle.
        val intent = Intent().apply {
            putExtra("moduleName", moduleName)
            putExtra("summaryId", summaryId)
            putExtra("dataTypeEnum", dataTypeEnum)
            putExtra("fieldName", fieldName)
        }
        val summaryLookupActivity = Intent(context, SummaryLookupActivity::class.java)
        summaryLookupActivity.putExtra("bundle", intent.extras)
        context.startActivity(summaryLookupActivity)
    }

    /**
     * Does nothing unless the item has an enumType. A signature gets a single open action, and a
     * URL field gets open, share and copy-link actions plus its link. Any other type shows the
     * sheet only when a file with an original URL added an attachment.
     */
    internal fun openAttachment(item: SummaryItem, openLinkListener: OpenLinkListener) {
        val actionSheetDataList = ArrayList<ActionSheetData>()
        if (!TextUtils.isEmpty(item.enumType)) {
            val sheet = ActionBottomSheet(openLinkListener)
            val bundle = Bundle()
            // signature & file
            actionSheetDataList.clear()
            if (item.file != null) {
                if (!TextUtils.isEmpty(item.file?.originalUrl)) {
                    // Each file part goes through toString(), so a null part becomes the text
                    // "null", not an empty string.
                    val attachmentItem = Attachment(
                        item.file?.fileName.toString(),
                        item.file?.originalUrl.toString(),
                        item.file?.previewUrl.toString(),
                        item.file?.contentType.toString(),
                    )
                    bundle.putParcelable("AttachmentItem", attachmentItem)
                }
            }
            if (item.enumType == Constants.DataTypeEnum.SIGNATURE.toString()) {
                actionSheetDataList.add(
                    ActionSheetData(
                        Constants.FileDownloadType.OPEN,
                        R.drawable.ic_open
                    )
                )
                bundle.putBoolean("show_bottom_sheet", false)
                bundle.putBoolean("is_signature", true)
            } else if (item.enumType == Constants.DataTypeEnum.URL_FIELD.toString()) {
                // field URL
                actionSheetDataList.add(
                    ActionSheetData(
                        Constants.UrlActionType.OPEN_LINK,
                        R.drawable.ic_open
                    )
                )
                actionSheetDataList.add(
                    ActionSheetData(
                        Constants.UrlActionType.SHARE,
                        R.drawable.ic_share
                    )
                )
                actionSheetDataList.add(
                    ActionSheetData(
                        Constants.UrlActionType.COPY_LINK,
                        R.drawable.ic_copy_link
                    )
                )
                bundle.putBoolean("is_url_field", true)
                bundle.putString("url", item.urlLink)
            }
            // The action list is added only when non-empty, so an attachment-only bundle carries
            // no choose_action entry.
            if (actionSheetDataList.isNotEmpty()) {
                bundle.putParcelableArrayList(
                    "choose_action",
                    actionSheetDataList
                )
            }
            // Example: an item of another enum type with no file leaves the bundle empty, so no
            // sheet is shown.
            if (!bundle.isEmpty) {
                val fragmentManager: FragmentManager = context.supportFragmentManager
                sheet.arguments = bundle
                sheet.show(fragmentManager, sheet.tag)
            }
        }


    }

    open fun parseData() {}

    /**
     * Routes a URL chosen in the action sheet to a web-view drill-down with an empty module name.
     */
    override fun onOpenLinkClick(url: String) {
        Bundle().apply {
            putString("moduleName", "")
            putString("navigate", "webView")
            putString("redirectUrl", url)
        }.let { bundle ->
            SummaryUtil.onDrillDownNavigation(context, bundle)
        }
    }

    /**
     * Returns the description only when isNotEmptyOrNull accepts it; a null from getString also
     * collapses to an empty string.
     */
    protected fun getDescription(response: JsonElement): String =
        when {
            response.isNotEmptyOrNull("description") -> {
                response.getString("description")
            }
            else -> ""
        } ?: ""


    /**
     * Prefers name over subject, uses subject only when name is rejected, and returns an empty
     * string when neither passes.
     */
    protected fun getSubject(response: JsonElement): String =
        when {
            response.isNotEmptyOrNull("name") -> {
                response.getString("name")
            }
            "".isEmpty() && response.isNotEmptyOrNull("subject") -> {
                response.getString("subject")
            }
            else -> ""
        } ?: ""

    /**
     * Declares a single accessor that returns a SummaryWidgetViewModel.
     */
    interface ObserversEntryPoint {
        fun summaryViewModel(): SummaryWidgetViewModel
    }

}
