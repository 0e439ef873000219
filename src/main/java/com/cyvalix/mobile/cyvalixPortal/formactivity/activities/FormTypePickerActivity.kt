/*
 * Shows a picker of one module's enabled visitor types in a three-column grid on a transparent
 * window, and closes itself with RESULT_OK once a screen it started reports success. onCreate
 * reads the module name from the intent and binds the views. It then starts the coroutine load and
 * posts the screen name, and both of those read the name, so it must be assigned first. getTypes
 * fetches the list, keeps the enabled entries and hands them to setAdapter; an empty result shows
 * a toast instead.
 */
package com.cyvalix.mobile.cyvalixPortal.formactivity.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.VisitorType
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.GridSpacingItemDecoration
import com.cyvalix.mobile.cyvalixPortal.formactivity.adapters.FormPickerAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import kotlinx.coroutines.launch

class FormTypePickerActivity: BaseActivity() {

    private lateinit var title: TextView
    private lateinit var close: ImageView
    private lateinit var pb: ProgressBar
    private lateinit var formPickerRv: RecyclerView
    private lateinit var formPickerAdapter: FormPickerAdapter
    /**
     * Assigned in onCreate from the moduleName extra and read by getTypes and
     * updateAnalyticsTracker, which throw if it is still unassigned.
     */
    private lateinit var moduleName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_form_picker)
        val window: Window = window
        val view = window.decorView
        view.setBackgroundResource(android.R.color.transparent)

        intent?.let {
            moduleName = it.getStringExtra("moduleName").toString()
        }

        title = findViewById(R.id.formPicker_title)
        close = findViewById(R.id.formPicker_close)
        pb = findViewById(R.id.formPicker_pb)
        formPickerRv = findViewById(R.id.formPicker_rv)

        close.setOnClickListener {
            onBackPressed()
        }

        getTypes()

        updateAnalyticsTracker()
    }

    private fun getTypes() {
        lifecycleScope.launch {
            pb.show()
            // This runs inside lifecycleScope, so the load is cancelled when the activity is
            // destroyed, and the spinner is shown and hidden on the main thread around it.
            val types = V2ViewList.getFormTypes(moduleName, "visitortype")
            if(types.isNotEmpty()) {
                val activeTypes = ArrayList<VisitorType>()
                types.forEach {
                    // Comparing with true keeps only types that are explicitly enabled and treats
                    // a null flag as disabled; of three types flagged true, null and false, only
                    // the first is shown.
                    if(it.enabled == true) {
                        activeTypes.add(it)
                    }
                }
                setAdapter(activeTypes)
            } else {
                Toast.makeText(this@FormTypePickerActivity, "No Data Found, Check your Internet Connection", Toast.LENGTH_SHORT).show()
            }
            pb.hide()
        }
    }

    private fun setAdapter(types: MutableList<VisitorType>) {
        formPickerRv.setBackgroundColor(Color.WHITE)
        // Three columns, so seven enabled types fill rows of 3, 3 and 1.
        formPickerRv.layoutManager = GridLayoutManager(this, 3)
        formPickerAdapter = FormPickerAdapter(types, this)
        formPickerRv.adapter = formPickerAdapter
        formPickerRv.addItemDecoration(GridSpacingItemDecoration(3, 0, false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from a launched screen closes the picker and passes RESULT_OK
        // back to its own caller; any other result leaves the picker open for another choice.
        if(resultCode == RESULT_OK) {
            this.setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("FormTypePicker", moduleName)
    }
}
