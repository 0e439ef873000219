/*
 * Hosts a create screen: it reads launch extras into an activity-scoped BaseFormViewModel, sets up
 * a toolbar whose title defaults to the create string, and places a ModuleCreateFragment in the
 * create container. onCreate binds the layout and sets up the toolbar before it applies the
 * extras, so a title extra overrides the default. The companion keys name the extras that
 * setUpExtras reads, and each one is applied only when it is present. Subclasses may override
 * setUpFragment to place a different fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityCreateFormBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.ModuleCreateFragment
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.facilioutil.utilities.setContent
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

@AndroidEntryPoint
open class ModuleCreateActivity : Hilt_ModuleCreateActivity() {
    companion object {

        const val ARG_TITLE = "title"
        const val ARG_FORM_NAME = "formName"
        const val ARG_FORM_ID = "formId"
        const val ARG_MUST_HAVE = "mustHaveData"
        const val ARG_ADDITIONAL_INFO = "additionalInfo"
        const val ARG_PRE_FORM_RULES = "preFormRules"
        /**
         * When the boolean under this key is true, setUpExtras disables form switching; an absent
         * or false value leaves it unchanged.
         */
        const val ARG_DISABLE_FORM_SWITCH = "enableFormSwitch"
        const val ARG_HARDCODED_SUMMARY = "hardCodedSummary"
        const val ARG_PRIMARY_FIELD_VALUE = "primaryFieldValue"
        const val ARG_DESC_FIELD_VALUE = "descFieldValue"
        const val ARG_PREDEFINED_FORM = "preDefinedForm"
        const val ARG_RECORD_ID = "recordId"
        const val ARG_MODULE_NAME = "moduleName"
    }

    private lateinit var toolBar: Toolbar
    private lateinit var titleTv: TextView
    private lateinit var container: FrameLayout

    private lateinit var viewBinding: ActivityCreateFormBinding

    /**
     * Obtained through ViewModelProvider on this activity, so the same instance survives
     * configuration changes; it is created lazily on first use in setUpExtras.
     */
    private val formViewModel by lazy {
        ViewModelProvider(this).get(BaseFormViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DataBindingUtil.setContentView(this, getLayout())
        toolBar = viewBinding.createToolbar
        titleTv = viewBinding.createTitle
        container = viewBinding.createContainer

        setUpToolbar()
        setUpExtras()

        setContentView(viewBinding.root)
    }

    private fun setUpToolbar() {
        toolBar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
        toolBar.setNavigationOnClickListener { this.onBackPressed() }

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        titleTv.setContent(resources.getString(R.string.create))
    }

    private fun setUpExtras() {

        val bundle = intent.extras

        if(bundle != null) {
            if(bundle.containsKey(ARG_TITLE)) {
                titleTv.setContent(bundle.getString(ARG_TITLE))
            }
            if(bundle.containsKey(ARG_MODULE_NAME) && bundle.getString(ARG_MODULE_NAME) != null) {
                formViewModel.moduleName = bundle.getString(ARG_MODULE_NAME)!!
            }
            if(bundle.containsKey(ARG_FORM_ID)) {
                // getLong returns 0 if the value stored under the key is not a Long.
                formViewModel.formId = bundle.getLong(ARG_FORM_ID)
            }
            if(bundle.containsKey(ARG_FORM_NAME) && bundle.getString(ARG_FORM_NAME) != null) {
                formViewModel.formName = bundle.getString(ARG_FORM_NAME)!!
            }
            if(bundle.containsKey(ARG_DISABLE_FORM_SWITCH) && bundle.getBoolean(ARG_DISABLE_FORM_SWITCH)) {
                formViewModel.disableFormSwitch()
            }
            if(bundle.containsKey(ARG_MUST_HAVE)) {
                // A present key with a null value fails the !!, and a malformed string makes the
                // JSONObject constructor throw; neither is caught here.
                formViewModel.mustHaveData = JSONObject(bundle.getString(ARG_MUST_HAVE)!!)
            }
            if(bundle.containsKey(ARG_ADDITIONAL_INFO)) {
                formViewModel.additionalInfo = JSONObject(bundle.getString(ARG_ADDITIONAL_INFO)!!)
            }
            if(bundle.containsKey(ARG_PRE_FORM_RULES)) {
                formViewModel.preActionRules = bundle.getParcelableArrayList(ARG_PRE_FORM_RULES)!!
            }
            if(bundle.containsKey(ARG_HARDCODED_SUMMARY)) {
                val data = bundle.getString(ARG_HARDCODED_SUMMARY)!!
                // An empty string is skipped, so a key holding "" leaves the summary unset.
                if(data.isNullOrEmpty().not()) {
                    formViewModel.setHardCodedSummary(JSONObject(data))
                }
            }
            if(bundle.containsKey(ARG_PRIMARY_FIELD_VALUE)) {
                // A null value stored under the key becomes an empty string.
                formViewModel.primaryFieldValue = bundle.getString(ARG_PRIMARY_FIELD_VALUE) ?: ""
            }
            if(bundle.containsKey(ARG_DESC_FIELD_VALUE)) {
                formViewModel.descFieldValue = bundle.getString(ARG_DESC_FIELD_VALUE) ?: ""
            }
        }

        // Set on every launch, whether or not extras exist: the cancel action is hidden and the
        // action label is the create string.
        formViewModel.showCancel(false)
        formViewModel.actionName = resources.getString(R.string.create)

        // On recreation the restored fragment is kept; a new one is added only on first creation.
        val restored = supportFragmentManager.findFragmentById(R.id.create_container) != null

        if(bundle != null && bundle.containsKey(ARG_PREDEFINED_FORM)) {
            try {
                // A null or non-Form parcelable makes the cast throw, and so does any exception
                // from setPreDefinedForm; the catch then shows the form_invalid alert and adds no
                // fragment.
                formViewModel.setPreDefinedForm(bundle.getParcelable(ARG_PREDEFINED_FORM) as Form)
                if (!restored) setUpFragment()
            } catch (ex: Exception) {
                showAlertDialog(getString(R.string.form_invalid), true, false)
            }
        } else {
            if (!restored) setUpFragment()
        }

    }

    open fun setUpFragment() {
        val fragment = ModuleCreateFragment.newInstance()

        // commitNowAllowingStateLoss attaches the fragment synchronously, before onCreate returns,
        // and does not throw if state has already been saved; replace clears anything already in
        // create_container, the same id that is checked for a restored fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.create_container, fragment)
            .commitNowAllowingStateLoss()

    }

    override fun updateAnalyticsTracker() {
        // Reports the module name held by the view model, which is the moduleName extra when one
        // was given.
        TrackerUtil.getInstance()?.postScreenName("CreateForm", formViewModel.moduleName)
    }

    private fun getLayout(): Int {
        return R.layout.activity_create_form
    }

}
