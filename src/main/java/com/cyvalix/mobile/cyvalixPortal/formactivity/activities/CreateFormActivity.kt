/*
 * A deprecated host that places a CreateFormFragment in its container and reports the screen to
 * the tracker under the module name. The activity's whole intent extras bundle becomes the
 * fragment's arguments. onCreate runs setupFragment before updateAnalyticsTracker, and extras must
 * be present.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.os.Bundle
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.fragment.CreateFormFragment
import dagger.hilt.android.AndroidEntryPoint

@Deprecated("Use ModuleCreateActivity")
@AndroidEntryPoint
class CreateFormActivity : Hilt_CreateFormActivity() {
  private lateinit var extras: Bundle
  private var moduleName: String = ""
  /**
   * Null until setupFragment runs; after that it holds either the restored fragment or the newly
   * added one.
   */
  var createFormFragment: CreateFormFragment? = null
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.layout_create_form)
    setFinishOnTouchOutside(false)
    // The non-null assertion throws if the activity is started without extras.
    extras = intent.extras!!
    // moduleName stays "" when the key is absent or maps to null, and that empty string is still
    // posted to the tracker.
    if (extras.containsKey("moduleName")) {
      if (extras.getString("moduleName") != null) {
        moduleName = extras.getString("moduleName")!!
      }
    }
    setupFragment()
    updateAnalyticsTracker()
  }

  private fun setupFragment() {
    // On recreation the restored fragment is kept; a new one is added only on first creation.
    createFormFragment = supportFragmentManager.findFragmentById(R.id.root_container_activity) as? CreateFormFragment
    if (createFormFragment != null) return
    createFormFragment = CreateFormFragment().apply {
      // Every extra is forwarded unfiltered, so the fragment sees exactly the keys the caller put
      // in the intent.
      arguments = extras
    }
    supportFragmentManager.beginTransaction().replace(R.id.root_container_activity, (createFormFragment!!))
      .commitAllowingStateLoss()

  }

  override fun updateAnalyticsTracker() {
    TrackerUtil.getInstance()?.postScreenName("CreateForm", moduleName)
  }

  companion object {
    const val ARG_BUTTON_NAME = "buttonName"
    const val ARG_FORM_NAME = "formName"
    private const val TAG = "CreateFormActivity"
    const val ARG_IS_CLOSE = "isClose"
  }
}
