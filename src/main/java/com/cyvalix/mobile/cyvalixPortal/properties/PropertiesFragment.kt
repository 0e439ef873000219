/*
 * Shows one record's fields as a form lays them out, together with their current values.
 * newInstance puts the module name, record id and form id into the fragment arguments, and
 * onCreateView reads them back. onViewCreated posts the screen name and then calls refresh.
 * refresh fetches the record summary and the form's summary fields in the fragment's lifecycle
 * scope and turns both into the list the properties view shows.
 */
package com.cyvalix.mobile.cyvalixPortal.properties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutPropertiesBinding
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The fields of a record as its form lays them out (formId), with their current values.
 * refresh reads them again, e.g. after the record was edited.
 */
@AndroidEntryPoint
class PropertiesFragment : Hilt_PropertiesFragment() {

    private lateinit var propertiesView: CyvalixPropertiesView
    private var moduleName = ""
    /**
     * -1 marks an id missing from the arguments; it is passed on to the requests unchanged.
     */
    private var recordId = -1L
    private var formId = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            moduleName = it.getString(ARG_MODULE_NAME, "")
            recordId = it.getLong(ARG_RECORD_ID, -1L)
            formId = it.getLong(ARG_FORM_ID, -1L)
        }
        val binding = LayoutPropertiesBinding.inflate(inflater, container, false)
        propertiesView = binding.root.findViewById(R.id.properties_view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateAnalyticsTracker()
        refresh()
    }

    fun refresh() {
        propertiesView.showProgress = true
        // The summary request and the fields request run one after the other, not in parallel.
        lifecycleScope.launch {
            val formList = FormList()
            val summary = formList.getSummary(moduleName, recordId)
            val fields = formList.getSummaryFields(moduleName, recordId, formId)
            // If either request fails, the view gets an empty list rather than partial data; on
            // success, summary.body.response is parsed as JSON and paired with the field
            // definitions.
            propertiesView.list =
                if (summary is ResponseWrapper.Success && fields is ResponseWrapper.Success)
                    CyvalixListUtil.getSummaryDetailsMap(JsonParser.parseString(summary.body.response), fields.body)
                else emptyList()
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("properties", moduleName)
    }

    companion object {
        private const val ARG_MODULE_NAME = "moduleName"
        private const val ARG_RECORD_ID = "recordId"
        private const val ARG_FORM_ID = "formId"

        /**
         * Keeping the ids in the arguments lets onCreateView read them again when the system
         * recreates the fragment.
         */
        fun newInstance(moduleName: String, recordId: Long, formId: Long): PropertiesFragment =
            PropertiesFragment().apply {
                arguments = bundleOf(ARG_MODULE_NAME to moduleName, ARG_RECORD_ID to recordId, ARG_FORM_ID to formId)
            }
    }
}
