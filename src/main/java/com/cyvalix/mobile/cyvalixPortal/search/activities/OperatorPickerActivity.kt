/*
 * Shows a list of operators passed in by the launching Intent and returns the one the user taps as
 * an activity result. onCreate binds the layout, reads the list from the "operators" extra, then
 * setAdapter builds an OperatorPickerAdapter over it with itemClick as its listener. When a row's
 * radio button is clicked, itemClick puts the chosen Operator in a result Intent under
 * ARG_SELECTED_OPERATOR, sets RESULT_OK and finishes. The list has to be read before setAdapter
 * runs, because the adapter takes operatorsList directly.
 */
package com.cyvalix.mobile.cyvalixPortal.search.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.model.Operator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutOperatorPickerBinding
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ItemClickListener
import com.cyvalix.mobile.cyvalixPortal.search.adapters.OperatorPickerAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class OperatorPickerActivity : BaseActivity() {
    /**
     * Assigned only from the "operators" extra in onCreate; setAdapter reads it, so reaching
     * setAdapter without that assignment throws on lateinit access.
     */
    private lateinit var operatorsList: List<Operator>
    private lateinit var operatorPickerModel: LayoutOperatorPickerBinding
    private lateinit var listAdapter: OperatorPickerAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar

    companion object {
        private const val TAG = "OperatorPickerActivity"
        /**
         * Public key for the chosen Operator in the result Intent; the caller reads the result
         * with this same key.
         */
        const val ARG_SELECTED_OPERATOR = "selected-operator"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        operatorPickerModel = DataBindingUtil.setContentView(this, R.layout.layout_operator_picker)
        recyclerView = operatorPickerModel.rvOperators
        progressBar = operatorPickerModel.operatorPb
        setContentView(operatorPickerModel.root)
        // Makes the window's decor background transparent so only the layout's own views are
        // painted.
        window.decorView.setBackgroundResource(android.R.color.transparent)

        intent?.let {
            // The !! throws if the caller put no parcelable Operator list under "operators".
            operatorsList = it.getParcelableArrayListExtra<Operator>("operators")!!
        }
        setAdapter()
        updateAnalyticsTracker()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("operatorPicker")
    }

    private fun setAdapter() {
        // Shown and hidden within the same synchronous call, around the adapter setup.
        progressBar.show()
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Passing -1 as selectedOpId starts with no row checked, unless some operator's operatorId
        // is itself -1.
        listAdapter = OperatorPickerAdapter(
            operatorsList,
            itemClick,
            selectedOpId = -1
        )
        recyclerView.adapter = listAdapter
        progressBar.hide()
    }

    /**
     * Called by the adapter after it has stored the clicked id; the picker then closes at once, so
     * that stored selection is never seen again.
     */
    private val itemClick = object : ItemClickListener<Operator> {
        override fun onClick(item: Operator, position: Int) {
            Log.i(TAG, "onClick: $item")
            val result = Intent()
            result.putExtra(ARG_SELECTED_OPERATOR, item)
            setResult(RESULT_OK, result)
            finish()
        }
    }


}
