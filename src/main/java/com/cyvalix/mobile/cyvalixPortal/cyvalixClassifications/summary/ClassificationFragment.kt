/*
 * Shows the classification attached to the current record, or an empty "add" view when there is
 * none. Summary data from an activity-scoped view model is observed, its "classification" JSON
 * object is parsed with Gson into the shared classification field, and that field drives which
 * view is visible. Adding and editing open lookup and attributes activities, and removing sends a
 * patch after a confirmation dialog. A RESULT_OK return or a successful patch calls refresh, which
 * reloads the summary and so re-enters the observer. View references exist only between
 * onCreateView and onDestroyView, which is why each view access goes through a safe call.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.model.Classification
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getObject
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogFragment
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog.CustomDialogListener
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutClassificationFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationUtil
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.ClassificationViewModel
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.attributes.AttributesActivity
import com.cyvalix.mobile.cyvalixPortal.cyvalixClassifications.lookup.ClassificationLookupActivity
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.customViews.CustomAddView
import com.google.gson.Gson
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@AndroidEntryPoint
class ClassificationFragment : Hilt_ClassificationFragment(),
    CustomAddView.AddListener, ClassificationSummaryListener, CustomDialogListener {

    companion object {
        @JvmStatic
        fun newInstance() = ClassificationFragment()
    }

    /**
     * Both view models come from activityViewModels, so this fragment gets the same instances as
     * anything else in the host activity that obtains them the same way.
     */
    private val classificationViewModel: ClassificationViewModel by activityViewModels()
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Holds the last classification parsed from the summary. A default instance means none is
     * loaded, which setupSummaryView checks for.
     */
    private var classification: Classification = Classification()

    private var viewBinding: LayoutClassificationFragmentBinding? = null
    private var emptyView: CustomAddView? = null
    private var summaryView: ClassificationSummaryView? = null
    private var pb: ProgressBar? = null

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started. Any result other than RESULT_OK leaves the screen unchanged.
     */
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refresh()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = LayoutClassificationFragmentBinding.inflate(inflater)
        emptyView = viewBinding?.addClassificationView
        summaryView = viewBinding?.classificationSummaryView
        pb = viewBinding?.progressBar
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachObservers()
        setupEmptyView()
        summaryView?.setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        emptyView = null
        summaryView = null
        pb = null
    }

    private fun attachObservers() {
        // The progress bar stays up until a Success emission reaches setupSummaryView or
        // showEmptyView.
        pb?.show()

        // Non-Success wrappers are ignored here, so the progress bar stays visible for them.
        summaryViewModel.summaryData.observe(viewLifecycleOwner, {
            if (it is ResponseWrapper.Success<*>) {
                val summaryModel: BaseModule = it.body as BaseModule
                val jsonObject = JsonParser.parseString(summaryModel.response)

                // A JSON null fails isJsonObject, so the {"classification": null} patch sent by
                // onClickOk leads to the empty view. If Gson returns null, the previous state is
                // kept.
                if (jsonObject.contains("classification") && jsonObject["classification"].isJsonObject) {
                    val gson = Gson()
                    val classificationJson = jsonObject.getObject("classification")
                    val classification = gson.fromJson(classificationJson, Classification::class.java)
                    if (classification != null) {
                        this.classification = classification
                        setupSummaryView()
                    }
                } else {
                    showEmptyView()
                }
            }
        })

        // Collection stops when the view is destroyed. Each successful patch, including a removal,
        // triggers a reload.
        viewLifecycleOwner.lifecycleScope.launch {
            classificationViewModel.patchStatus.collect {
                if (it is ResponseWrapper.Success<*>) {
                    refresh()
                }
            }
        }
    }

    private fun setupSummaryView() {
        // An object equal to a freshly constructed Classification counts as "none", so the empty
        // view is shown instead of blank fields.
        if (classification != Classification()) {
            emptyView?.visibility = View.GONE
            summaryView?.visibility = View.VISIBLE
            pb?.visibility = View.GONE

            classification.name?.let { summaryView?.setClassificationName(it) }
            // The "no attributes" message appears only when the attribute list is empty.
            summaryView?.setShowNoAttributesMsg(classification.attributes.isEmpty())
            summaryView?.setAttributes(ClassificationUtil.getAttributesMap(classification.attributes))
        } else {
            showEmptyView()
        }
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        summaryView?.visibility = View.GONE
        pb?.hide()
    }

    private fun setupEmptyView() {
        emptyView?.listener = this
        emptyView?.title = resources.getString(R.string.classification)
        emptyView?.subTitle = resources.getString(R.string.no_classification_associated)
        emptyView?.buttonText = resources.getString(R.string.associate_classification)
    }

    /**
     * The parent id and module name are passed as null when navigator is null.
     */
    override fun onAddClick() {
        val intent = Intent(requireActivity(), ClassificationLookupActivity::class.java)
        intent.putExtra("parentRecordId", summaryViewModel.navigator?.id)
        intent.putExtra("parentModuleName", summaryViewModel.navigator?.moduleName)
        getResult.launch(intent)
    }

    /**
     * Only asks for confirmation. The actual removal happens in onClickOk.
     */
    override fun removeClassification() {
        val title =  requireContext().resources.getString(R.string.delete_classification)
        val msg =  requireContext().resources.getString(R.string.delete_classification_msg)
        CustomDialogFragment.newInstance(title, msg, this).show(childFragmentManager, "classification")
    }

    override fun editAttributes() {
        // putDataInDb finishes before AttributesActivity starts, so the stored classification is
        // already in the database when that screen opens.
        lifecycleScope.launch {
            putDataInDb()
            val intent = Intent(requireActivity(), AttributesActivity::class.java)
            intent.putExtra("selectedId", classification.id)
            intent.putExtra("parentRecordId", summaryViewModel.navigator?.id)
            intent.putExtra("parentModuleName", summaryViewModel.navigator?.moduleName)
            intent.putExtra("edit", true)
            getResult.launch(intent)
        }
    }

    // Stores the current classification keyed by the parent record id for the attributes screen
    private suspend fun putDataInDb() {
        val dao = CyvalixUtil.getInstance().coreDb.cyvalixCommonStorageDao()
        withContext(Dispatchers.IO) {
            // Nothing is written when navigator is null, so the -1 fallback applies only when the
            // id itself is null.
            summaryViewModel.navigator?.let {
                dao.insertData(
                    CyvalixCommonStorage(
                        summaryViewModel.navigator?.id ?: -1,
                        "classification",
                        Gson().toJson(classification).toString()
                    )
                )
            }
        }
    }

    /**
     * The patch body has the shape {"data":{"classification":null},"id":…,"moduleName":…}.
     * org.json's put with a null value removes the key, so id and moduleName are left out when
     * navigator or its fields are null.
     */
    override fun onClickOk() {
        val baseObject = JSONObject()
        val dataObject = JSONObject()
        dataObject.put("classification", JSONObject.NULL)
        baseObject.put("data", dataObject)
        baseObject.put("id", summaryViewModel.navigator?.id)
        baseObject.put("moduleName", summaryViewModel.navigator?.moduleName)
        // The progress indicator stays in the summary view until the patch result triggers a
        // refresh.
        summaryView?.showProgress()
        classificationViewModel.patchClassification(baseObject)
    }

    /**
     * Dismissing the dialog is enough. Nothing has been changed yet, so there is nothing to undo.
     */
    override fun onClickCancel() { }

    /**
     * The progress indicator is shown in whichever view is currently visible. The new data arrives
     * through the summaryData observer rather than as a return value.
     */
    internal fun refresh() {
        if (summaryView?.visibility == View.VISIBLE) {
            summaryView?.showProgress()
        } else {
            pb?.show()
        }
        summaryViewModel.getSummary()
    }

    /**
     * Intentionally empty, so this screen reports nothing to the tracker.
     */
    override fun updateAnalyticsTracker() { }
}
