/*
 * Shows a single-select lookup list of the classification module and watches the injected
 * ModuleListViewModel for two things. Its load state hides the progress bar, and its selection
 * opens AttributesActivity for the first selected id. The record id and module name come from the
 * arguments, under the same keys AttributesActivity reads, and are forwarded on every launch. A
 * RESULT_OK from the attributes screen finishes the host activity with RESULT_OK.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixSafetyPlan.list.LookupList
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.ui.views.CyvalixBaseListView
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Lists the classifications to pick one for a record. The picked classification opens the
 * attributes screen; once its attributes are saved, the lookup closes with RESULT_OK.
 */
@AndroidEntryPoint
class ClassificationLookupFragment : Hilt_ClassificationLookupFragment() {

    @Inject
    lateinit var moduleListModel: ModuleListViewModel

    private var listView: CyvalixBaseListView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Used when the arguments lack the keys: -1 for the record id and an empty module name.
     */
    private var parentRecordId: Long = -1
    private var parentModuleName: String = ""

    /**
     * Any result other than RESULT_OK leaves the lookup open, so another classification can be
     * picked.
     */
    private val attributesResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.portaldi_classification_lookup, container, false)
        listView = view.findViewById(R.id.portaldi_classification_list)
        progressBar = view.findViewById(R.id.portaldi_classification_progress)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            parentRecordId = it.getLong(AttributesActivity.ARG_RECORD_ID, -1)
            parentModuleName = it.getString(AttributesActivity.ARG_PARENT_NAME) ?: ""
        }
        lifecycleScope.launch {
            moduleListModel.observeState.collectLatest {
                // The model can report states of other modules, so only this module's state hides
                // the progress bar. Nothing in this fragment shows it again.
                if (it.moduleName == MODULE_NAME) {
                    progressBar?.visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch {
            moduleListModel.selectedList.collectLatest {
                // Only a non-empty selection of this module counts; the first entry is taken as
                // the picked classification id.
                if (it.moduleName == MODULE_NAME && it.list.isNotEmpty()) {
                    openAttributes(it.list[0])
                }
            }
        }
        setUpList()
        updateAnalyticsTracker()
    }

    private fun setUpList() {
        listView?.let { list ->
            list.setSelectionMode(Constants.ListSelectionMode.SINGLE_SELECT)
            list.setListType(LookupList())
            list.setList(MODULE_NAME, false)
            lifecycleScope.launch {
                // The meta of the type field is requested before the list call. If that flow emits
                // nothing, the list is still requested, just without meta models.
                MetaUseCase.getMetaModel(MODULE_NAME, "type").firstOrNull()?.let {
                    list.setMetaModels(listOf(it))
                }
                list.invokeModuleListApi()
            }
        }
    }

    private fun openAttributes(classificationId: Long) {
        val intent = Intent(requireActivity(), AttributesActivity::class.java)
        intent.putExtra(AttributesActivity.ARG_SELECTED_ID, classificationId)
        intent.putExtra(AttributesActivity.ARG_RECORD_ID, parentRecordId)
        intent.putExtra(AttributesActivity.ARG_PARENT_NAME, parentModuleName)
        intent.putExtra(AttributesActivity.IS_EDIT, false)
        attributesResult.launch(intent)
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("classification.Lookup", parentModuleName)
    }

    companion object {
        const val MODULE_NAME = "classification"

        fun newInstance(parentRecordId: Long, parentModuleName: String) =
            ClassificationLookupFragment().apply {
                // Uses AttributesActivity's key constants, the same keys onViewCreated reads back.
                arguments = bundleOf(
                    AttributesActivity.ARG_RECORD_ID to parentRecordId,
                    AttributesActivity.ARG_PARENT_NAME to parentModuleName
                )
            }
    }
}
