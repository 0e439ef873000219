/*
 * Hosts a tabbed chooser dialog whose pages come from SpaceAssetChooserAdapter, configured from a
 * bundle stored under the "bundle" intent extra. onCreate reads the filter value, params, site id
 * and any preselected id, then derives the adapter's filter map and tab mode. It then wires the
 * TabLayout to the ViewPager. The public selectedId, selectedResource and selectedType fields hold
 * the current choice. OK returns that choice with RESULT_OK, while Cancel just calls
 * onBackPressed.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.SpaceAssetChooserAdapter
import com.google.android.material.tabs.TabLayout

class AssetSpaceActivity : AppCompatActivity() {

    companion object {
        const val ARG_PARAMS = "params"
        const val ARG_SELECTED_ID = "selectedId"
        const val ARG_FILTER_VALUE = "filterValue"
        const val ARG_SELECTED_RESOURCE = "selectedResource"
        const val ARG_SELECTED_TYPE = "selectedType"
        const val ARG_SITE_ID = "siteId"
        private const val TAG = "AssetSpaceActivity"
    }

    var spaceAssetChooserAdapter: SpaceAssetChooserAdapter? = null

    var viewPager: ViewPager? = null
    var showOnlyAssetTab =  false
    var showOnlySpaceTab =  false
    /**
     * -1 means nothing is chosen, and the OK handler refuses to return while the field holds this
     * value.
     */
    var selectedId: Long = -1
    var selectedResource: String? = null
    var selectedType: String? = null
    var siteId: Long = -1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_viewpager)

        // The extras sit in a nested bundle under the "bundle" key, so a launch without it throws
        // here.
        val b = intent.getBundleExtra("bundle")!!
        val filterValue:Int = b.getInt(ARG_FILTER_VALUE, 0)
        val params:String? = b.getString(ARG_PARAMS)
        siteId = b.getLong(ARG_SITE_ID, -1)


        selectedId = -1
        if (b.containsKey(ARG_SELECTED_ID)) {
            selectedId = b.getLong(ARG_SELECTED_ID, -1)
        }

        // Filter value 2 restricts the adapter to the asset tab through the second argument of
        // setData.
        if (filterValue == 2) {
            showOnlyAssetTab = true
        }
        var defaultValue: Constants.FILTER_MAP = Constants.FILTER_MAP.Default

        // 0 keeps FILTER_MAP.Default, and any other value must map to an entry, because a null
        // from getFilterMap throws.
        if (filterValue != 0) {
            defaultValue = Constants.FILTER_MAP.getFilterMap(filterValue)!!
        }

        // No filter shows both tabs
        val effectiveValue = if (filterValue == 0) 2 else 1

        val tabLayout = findViewById<TabLayout>(R.id.view_pager_tabs)
        viewPager = findViewById(R.id.dialog_viewpager)
        tabLayout.setupWithViewPager(viewPager)
        val ok = findViewById<Button>(R.id.dialog_ok)
        val cancel = findViewById<Button>(R.id.dialog_cancel)

        // params must be present in the bundle. For example, filterValue 0 gives Default with
        // effectiveValue 2, while filterValue 3 gives getFilterMap(3) with effectiveValue 1 and
        // both tabs allowed.
        spaceAssetChooserAdapter = SpaceAssetChooserAdapter(supportFragmentManager, this, params!!, siteId, defaultValue)
        spaceAssetChooserAdapter!!.setData(effectiveValue, showOnlyAssetTab)
        viewPager!!.adapter = spaceAssetChooserAdapter

        cancel.setOnClickListener {
            onBackPressed()
        }

        ok.setOnClickListener {
            if (selectedId != -1L) {
                val selectedUser = selectedId
                // The result reuses the launching intent, so its original "bundle" extra goes back
                // along with the three chosen values.
                val resultIntent = intent
                resultIntent.putExtra(ARG_SELECTED_ID, selectedId)
                resultIntent.putExtra(ARG_SELECTED_RESOURCE,selectedResource)
                resultIntent.putExtra(ARG_SELECTED_TYPE,selectedType)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
                onBackPressed()
            }
            else {
                // With no selection, the dialog stays open and shows a short toast.
                Toast.makeText(applicationContext, applicationContext.resources.getString(R.string.select_any_one), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
