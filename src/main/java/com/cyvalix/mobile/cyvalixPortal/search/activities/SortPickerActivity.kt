/*
 * Lets the user choose ascending or descending order for one sort field and returns that field
 * with its order set. onCreate binds the layout, reads the MetaFields from the "field" extra,
 * shows its displayName and registers a listener on the radio group. The first selection in the
 * group sets the result and finishes, so there is no separate confirm step. The returned object is
 * the received field with orderType changed, put under "appliedSort".
 */
package com.cyvalix.mobile.cyvalixPortal.search.activities

import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutSortPickerBinding

class SortPickerActivity : BaseActivity() {
    private lateinit var sortPickerModel: LayoutSortPickerBinding
    private lateinit var fieldDisplayName: TextView
    private lateinit var sortTypes: RadioGroup
    private lateinit var ascBtn: RadioButton
    private lateinit var descBtn: RadioButton
    private lateinit var sortField: MetaFields
    /**
     * Written only in the checked-change listener, then copied onto sortField before returning.
     */
    private var orderType: String = ""

    companion object {
        private const val TAG = "SortPickerActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAnalyticsTracker()
        sortPickerModel = DataBindingUtil.setContentView(this, R.layout.layout_sort_picker)
        fieldDisplayName = sortPickerModel.fieldName
        sortTypes = sortPickerModel.sortGroup
        ascBtn = sortPickerModel.rAsc
        descBtn = sortPickerModel.rDesc
        setContentView(sortPickerModel.root)
        window.decorView.setBackgroundResource(android.R.color.transparent)

        intent?.let {
            // The !! throws if the caller did not pass a MetaFields under "field".
            sortField = it.getParcelableExtra("field")!!
            fieldDisplayName.text = sortField.displayName
        }

        // i is the id of the newly checked button; any id other than R.id.r_asc maps to "desc", so
        // tapping rDesc gives "desc".
        sortTypes.setOnCheckedChangeListener { _, i ->
            orderType = if (i == R.id.r_asc)
                "asc"
            else
                "desc"
            // The caller reads orderType from the "appliedSort" extra to learn the chosen
            // direction.
            sortField.orderType = orderType
            val result = Intent()
            result.putExtra("appliedSort",sortField)
            setResult(RESULT_OK, result)
            finish()

        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("sortPicker")
    }



}
