/*
 * Builds a multi-select list screen in code, fills it from one server request and returns the rows
 * the user checked. onCreate lays out the label, a progress bar, the list and a confirm button. It
 * then launches a coroutine on the activity's lifecycle scope that builds the module URL, fetches
 * it and appends each record to picks. picks and the list adapter share indexes, which the button
 * relies on to map checked positions back to PickList objects.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.FilterFieldUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.summary.inspectionTemplate.fragments.InspectionTpSummaryFragment
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.google.gson.JsonParser
import java.net.URLEncoder
import kotlinx.coroutines.launch

/**
 * Lookup of the records of one module (extra moduleName) to run a template on: the records allowed
 * by the optional "filters" and server "params" (criteria) are listed under "label", the user
 * checks some and the button ("buttonName") returns them as PickLists in "selectedIdList", with
 * result code InspectionTpSummaryFragment.MULTI_RESOURCE.
 */
class SingleLookupDialog : BaseActivity() {

    /**
     * Rows in server order. Index i matches list position i, so entries are only appended while
     * the adapter is being built.
     */
    private val picks = ArrayList<PickList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title") ?: ""
        val moduleName = intent.getStringExtra("moduleName") ?: ""
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // 16 dp converted to pixels: at density 2.0 that is 32 px on each side.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        root.addView(TextView(this).apply { text = intent.getStringExtra("label") ?: "" })
        val progress = ProgressBar(this)
        root.addView(progress)
        val listView = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_MULTIPLE }
        // A height of 0 with weight 1 lets the list take the space left over, which keeps the
        // button in view below it.
        root.addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(Button(this).apply {
            text = intent.getStringExtra("buttonName") ?: getString(R.string.save)
            setOnClickListener {
                val checked = listView.checkedItemPositions
                // Positions missing from checkedItemPositions read as false. Example: with rows A,
                // B and C and the user checking B and C, the result is [B, C]. Tapped before the
                // data loads, picks is empty and so is the result.
                val selected = ArrayList(picks.filterIndexed { i, _ -> checked[i] })
                setResult(InspectionTpSummaryFragment.MULTI_RESOURCE, Intent().putParcelableArrayListExtra("selectedIdList", selected))
                finish()
            }
        })
        setContentView(root)

        lifecycleScope.launch {
            val appType = CyvalixUtil.getInstance().preference.portalAppType
            val params = intent.getStringExtra("params")
            // Criteria are sent only when present; a null or empty extra adds no query parameter.
            val query = if (params.isNullOrEmpty()) HashMap() else hashMapOf("criteria" to params)
            var url = UrlBuilder.getV3TrailingUrl(appType, "", moduleName, queryParams = query)
            @Suppress("DEPRECATION")
            val filters = intent.getParcelableArrayListExtra<MetaFields>("filters")
            if (!filters.isNullOrEmpty()) {
                // The constructed filter string is URL-encoded so that it travels as a single
                // query value.
                url += "&filters=" + URLEncoder.encode(FilterFieldUtil.constructFilterParams(filters), "UTF-8")
            }
            val response = API.newApiSource().get(url)
            // Hidden whether the request succeeded or failed.
            progress.hide()
            if (response is ResponseWrapper.Success) {
                // Records are read from data.<moduleName> in the body. If that value is not an
                // array, picks stays empty and the list shows no rows.
                val records = JsonParser.parseString(response.body.string())["data"][moduleName]
                if (records.isJsonArray) records.asJsonArray.forEach {
                    picks.add(PickList(it.getLong("id"), it.getString("name")))
                }
                listView.adapter = ArrayAdapter(this@SingleLookupDialog, android.R.layout.simple_list_item_multiple_choice, picks.map { it.label })
            } else if (response is ResponseWrapper.Error) {
                // On failure only a toast is shown, so the list stays empty and the button returns
                // an empty selection.
                Toast.makeText(this@SingleLookupDialog, response.error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun updateAnalyticsTracker() {}
}
