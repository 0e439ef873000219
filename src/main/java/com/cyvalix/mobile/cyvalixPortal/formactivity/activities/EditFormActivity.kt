/*
 * Hosts an EditFormFragment for editing an existing record, configured through a
 * BaseFormViewModel. onCreate binds the layout and sets up the toolbar with a default "edit"
 * title. setUpExtras then copies intent extras into the view model, hides the cancel action and
 * labels the action "update". Last, it adds the fragment if none was restored. The view model
 * comes from ViewModelProvider(this), so it is scoped to this activity, survives configuration
 * changes, and is the same instance for anything asking this activity's provider.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityEditFormBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.EditFormFragment
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.facilioutil.utilities.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditFormActivity : Hilt_EditFormActivity() {

  companion object {

    const val ARG_TITLE = "title"
    const val ARG_MODULE_NAME = "moduleName"
    const val ARG_RECORD_ID = "recordId"
    const val ARG_FORM_ID = "formId"
    const val ARG_FORM_NAME = "formName"
    // When this flag is set to true, form switching is disabled
    const val ARG_DISABLE_FORM_SWITCH = "enableFormSwitch"
  }

  /**
   * Lazy, so the view model is first created when setUpExtras touches it, after super.onCreate has
   * run.
   */
  private val formViewModel by lazy {
    ViewModelProvider(this).get(BaseFormViewModel::class.java)
  }

  private lateinit var viewBinding: ActivityEditFormBinding
  private lateinit var toolBar: Toolbar
  private lateinit var titleTv: TextView
  private lateinit var container: FrameLayout


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewBinding = DataBindingUtil.setContentView(this, getLayout())
    toolBar = viewBinding.editToolbar
    titleTv = viewBinding.editTitle
    container = viewBinding.editContainer
    setUpToolbar()
    // Runs after setUpToolbar so that a title passed in the extras replaces the default "edit"
    // title.
    setUpExtras()
    setContentView(viewBinding.root)
  }

  private fun setUpToolbar() {
    toolBar.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
    toolBar.setNavigationOnClickListener { onBackPressed() }
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    titleTv.setContent(resources.getString(R.string.edit))
  }

  private fun setUpExtras() {
    // With no extras at all, every view-model field keeps its default, but the cancel,
    // action-label and fragment steps below still run.
    intent.extras.run {
      this?.let { bundle ->

        if (bundle.containsKey(ARG_TITLE)) {
          titleTv.setContent(bundle.getString(ARG_TITLE))
        }

        if (bundle.containsKey(ARG_MODULE_NAME)) {
          // The assertion throws if the key is present but mapped to null; the same holds for the
          // form name below.
          formViewModel.moduleName = bundle.getString(ARG_MODULE_NAME)!!
        }

        if (bundle.containsKey(ARG_RECORD_ID)) {
          formViewModel.recordId = bundle.getLong(ARG_RECORD_ID)
        }

        if (bundle.containsKey(ARG_FORM_ID)) {
          formViewModel.formId = bundle.getLong(ARG_FORM_ID)
        }

        if (bundle.containsKey(ARG_FORM_NAME)) {
          formViewModel.formName = bundle.getString(ARG_FORM_NAME)!!
        }

        // Both the key and a true value are needed; a false or absent flag leaves form switching
        // as the view model has it.
        if (bundle.containsKey(ARG_DISABLE_FORM_SWITCH) && bundle.getBoolean(ARG_DISABLE_FORM_SWITCH)) {
          formViewModel.disableFormSwitch()
        }

      }
    }
    // These settings are reapplied on every creation, including recreation, before the fragment
    // lookup.
    formViewModel.showCancel(false)
    val updateText = resources.getString(R.string.update)
    formViewModel.actionName = updateText
    // On recreation the restored fragment is kept; a new one is added only on first creation.
    if (supportFragmentManager.findFragmentById(R.id.edit_container) == null) {
      // commitNow adds the fragment synchronously, so it is attached before onCreate returns.
      val editFrag = EditFormFragment.newInstance()
      supportFragmentManager.beginTransaction().replace(R.id.edit_container, editFrag)
        .commitNowAllowingStateLoss()
    }
  }

  /**
   * Reads moduleName from the view model, so it only reflects the extra once setUpExtras has run.
   */
  override fun updateAnalyticsTracker() {
    TrackerUtil.getInstance()
            ?.postScreenName("EditForm", formViewModel.moduleName)

  }

  @LayoutRes
  private fun getLayout(): Int {
    return R.layout.activity_edit_form
  }
}
