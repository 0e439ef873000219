/*
 * The screen is built in code: an AttributesView that takes all free height, with a save button
 * below it, both added to the root of the inflated binding. Two coroutines in the fragment's
 * lifecycle scope run side by side. One loads the classification and hands its attributes to the
 * view; the other listens for patch replies from the shared ClassificationViewModel. All inputs
 * arrive through the Bundle that newInstance writes.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Classification
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutAttributesFragmentBinding
import com.cyvalix.mobile.cyvalix_ui.attributes.AttributesView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Attribute values of a record's classification. In edit mode the classification is the one the
 * summary stored for the record; otherwise it is the newly picked classification (selectedId),
 * loaded from the server. Saving patches the record with the classification and its values and
 * closes the screen with RESULT_OK.
 */
@AndroidEntryPoint
class AttributesFragment : Hilt_AttributesFragment() {

    /**
     * Comes from the activity component, so this is the same instance the host activity and its
     * other fragments hold. It is set in onAttach, before onViewCreated uses it.
     */
    @Inject
    lateinit var viewModel: ClassificationViewModel

    private lateinit var binding: LayoutAttributesFragmentBinding
    private lateinit var attributesView: AttributesView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutAttributesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val root = binding.root as LinearLayout
        attributesView = AttributesView(requireActivity())
        // Height 0 with weight 1 lets the attribute list fill whatever space the save button,
        // added next with its own wrapped height, leaves free.
        root.addView(attributesView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(Button(requireContext()).apply {
            setText(R.string.save)
            setOnClickListener { save(args) }
        })
        // patchStatus is a SharedFlow with no replay, so only replies emitted while this collector
        // runs reach the screen.
        lifecycleScope.launch {
            viewModel.patchStatus.collect {
                when (it) {
                    is ResponseWrapper.Success -> {
                        // A successful patch closes the host activity with RESULT_OK. An error
                        // only shows its message, so the user stays on the form and can save
                        // again.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                    is ResponseWrapper.Error ->
                        Toast.makeText(requireContext(), it.error.message, Toast.LENGTH_SHORT).show()
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            attributesView.showProgressIndication()
            // A null classification leaves the view empty, but the progress indication is hidden
            // either way.
            loadClassification(args)?.let { attributesView.setupAttributes(it.attributes) }
            attributesView.hideProgressIndication()
        }
    }

    private suspend fun loadClassification(args: Bundle): Classification? {
        return if (args.getBoolean(IS_EDIT)) {
            // Edit mode parses the classification JSON stored under the record id; a missing row
            // or null data yields null.
            val stored = CyvalixUtil.getInstance().coreDb.cyvalixCommonStorageDao().getData(args.getLong(RECORD_ID))
            stored?.data?.let { Gson().fromJson(it, Classification::class.java) }
        } else {
            // The summary flow can emit Loading first, so the first other emission is taken.
            // Anything but Success yields null.
            val response = V3Summary().getSummary("classification", args.getLong(SELECTED_ID))
                .first { it !is ResponseWrapper.Loading }
            (response as? ResponseWrapper.Success)?.let { Gson().fromJson(it.body.response, Classification::class.java) }
        }
    }

    private fun save(args: Bundle) {
        // For record 12 in module asset with classification 5, the payload is {moduleName: asset,
        // id: 12, data: {classification: {id: 5, attributes: …}}}.
        val classification = JSONObject()
            .put("id", args.getLong(SELECTED_ID))
            .put("attributes", attributesView.getSubmitData())
        viewModel.patchClassification(
            JSONObject()
                .put("moduleName", args.getString(PARENT_NAME))
                .put("id", args.getLong(RECORD_ID))
                .put("data", JSONObject().put("classification", classification))
        )
    }

    override fun updateAnalyticsTracker() {}

    companion object {
        private const val RECORD_ID = "parentRecordId"
        private const val PARENT_NAME = "parentModuleName"
        private const val IS_EDIT = "edit"
        private const val SELECTED_ID = "selectedId"

        /**
         * The argument keys are private, so this is the way to build the Bundle; isEdit makes
         * loadClassification read local storage instead of the server.
         */
        fun newInstance(parentRecordId: Long, parentModuleName: String, isEdit: Boolean, selectedId: Long) =
            AttributesFragment().apply {
                arguments = Bundle().apply {
                    putLong(RECORD_ID, parentRecordId)
                    putString(PARENT_NAME, parentModuleName)
                    putBoolean(IS_EDIT, isEdit)
                    putLong(SELECTED_ID, selectedId)
                }
            }
    }
}
