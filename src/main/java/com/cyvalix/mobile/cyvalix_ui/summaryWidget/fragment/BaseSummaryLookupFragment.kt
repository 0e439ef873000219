/*
 * Base fragment that shows a lookup list for one summary record. onCreateView inflates the shared
 * summary layout and keeps its message text view and compose view. onViewCreated attaches the
 * LiveData observer, asks SummaryLookupViewModel for the record's field values and hosts
 * MainSummaryLookupView. When values arrive, the JSON response is combined with field details read
 * from the core database on an IO coroutine. The resulting list goes back to the view model for
 * the composable to show. Subclasses supply the record id, module name, data type enum and field
 * name.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.SummaryWidgetFragmentBinding
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetUtil
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryFields
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.SummaryLookupViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview.MainSummaryLookupView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("unused", "UNUSED_PARAMETER")
abstract class BaseSummaryLookupFragment : BaseFragment() {

    // Field initialization functions
    abstract var summaryId: Long

    abstract var moduleName: String

    // Mandatory fields arguments
    abstract var dataTypeEnum: String
    abstract var fieldName: String

    // View binding
    private lateinit var summaryWidgetFragmentBinding: SummaryWidgetFragmentBinding

    // View bindings
    private var messageTv: TextView? = null
    private var composeView: ComposeView? = null

    // View model initialization
    protected val summaryLookupViewModel: SummaryLookupViewModel by viewModels()

    /**
     * Defining layout for this view
     * @return R.layout.summary_widget_fragment
     */
    private val layout: Int
        get() {
            return R.layout.summary_widget_fragment
        }

    /**
     * Inflating layout to the fragment view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        summaryWidgetFragmentBinding = DataBindingUtil.inflate(
            inflater,
            layout,
            container,
            false,
        )
        messageTv = summaryWidgetFragmentBinding.tvMsg
        composeView = summaryWidgetFragmentBinding.composeViewSw

        return summaryWidgetFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached before the fetch is requested, and it is bound to
        // viewLifecycleOwner, so updates stop once the view is destroyed.
        attachObserver()
        summaryLookupViewModel.getSummaryFieldValues(moduleName = moduleName, recordId = summaryId)
        composeView?.apply {
            // Keeps the composition alive across view detach and reattach, and disposes it only
            // when the fragment's view lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainSummaryLookupView(viewModel = summaryLookupViewModel)
            }
        }
    }

    private fun attachObserver() {
        // Three outcomes: Success parses body.response as JSON, Error shows the error's message,
        // and any other wrapper state shows the no-data string.
        summaryLookupViewModel.summaryFieldValues.observe(
            viewLifecycleOwner,
            { responseWrapper ->
                when (responseWrapper) {
                    is ResponseWrapper.Success -> {
                        // A response that is not valid JSON makes parseString throw inside this
                        // observer.
                        val jsonElement =
                            JsonParser.parseString(responseWrapper.body.response)
                        setUpLookupList(jsonElement)
                    }
                    is ResponseWrapper.Error -> {
                        messageTv?.isVisible = true
                        messageTv?.text = responseWrapper.error.message
                    }
                    else -> {
                        messageTv?.isVisible = true
                        messageTv?.text = getString(R.string.no_data_found)
                    }
                }
            },
        )
    }

    private fun setUpLookupList(summaryFieldValues: JsonElement) {
        // Keeps the database read off the main thread; the coroutine lives in the fragment's
        // lifecycleScope, so it is cancelled when the fragment is destroyed, not when its view is.
        lifecycleScope.launch(Dispatchers.IO) {
            // The DAO gives back the stored field details as a JSON string, or null when summaryId
            // has none; null makes summaryFieldData and lookupList null too.
            val summaryField = CyvalixUtil.getInstance().coreDb.summaryFieldDetailsDao().getSummaryField(summaryId)
            val summaryFieldData = summaryField?.let { getSummaryFields(it) }
            // Set before the lookup list is built, and set even when no field details exist for
            // this record.
            summaryLookupViewModel.setDataTypeEnum(dataTypeEnum)
            val lookupList = summaryFieldData?.let {
                // Combines the raw values JSON with the parsed field details, picking entries by
                // the subclass's dataTypeEnum and fieldName.
                SummaryWidgetUtil.getLookupListItem(
                    summaryFieldValues,
                    summaryFieldData,
                    dataTypeEnum,
                    fieldName,
                )
            }

            // A null or empty list leaves the view model's list untouched rather than clearing it.
            if (!lookupList.isNullOrEmpty()) {
                summaryLookupViewModel.setLookupItemList(lookupList)
            }
        }
    }

    private fun getSummaryFields(data: String): SummaryFields {
        // Gson maps the stored JSON into SummaryFields through this type token; malformed JSON
        // makes fromJson throw on the IO coroutine.
        val type = object : TypeToken<SummaryFields>() {}.type
        return Gson().fromJson(data, type)
    }

    /**
     * This function will update the analytics tracker
     */
    override fun updateAnalyticsTracker() = TrackerUtil.getInstance()?.postScreenName(
        "BaseSummaryLookupFragment",
    ) ?: Unit
}
