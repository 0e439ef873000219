/*
 * Shows a summary of the planned items whose ids arrive in the launching intent, marks which of
 * them can be reserved, and posts a reservation for those. onCreate reads the ids, hooks up the
 * view model observers, then asks the view model for the summary while the view shows a progress
 * bar. Each list the view model emits fills the view and rebuilds reservableIdList. A Reserve tap
 * sends a payload built from that list. The patchStatus observer then either closes the screen
 * with RESULT_OK or shows a toast, hiding the progress dialog in both cases.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory.woPlans.reservation

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityReservationSummaryBinding
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

class ReservationSummaryActivity : BaseActivity(), ReserveListener {


    private var summaryView: ReservationSummaryView? = null
    private var toolbar: Toolbar? = null
    private lateinit var viewBinding: ActivityReservationSummaryBinding
    private val alertUtil = AlertUtil

    private val viewModel by viewModels<ReservationViewModel>()

    /**
     * Ids of the selected records. The request in setupList is built from these ids.
     */
    private var recordList: LongArray = longArrayOf()
    /**
     * Ids that passed the filter in updateReservableStatus, replaced on every list emission.
     * Reserve taps do nothing while this is empty.
     */
    private var reservableIdList: List<Long> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =  DataBindingUtil.setContentView(this, R.layout.activity_reservation_summary)
        toolbar = viewBinding.toolBar
        summaryView = viewBinding.reservationSummaryView
        setContentView(viewBinding.root)
        attachObservers()
        // The !! throws if the intent has no extras or no long array under ARG_SELECTED_LIST, so
        // callers must always supply one.
        recordList = intent.extras?.getLongArray(ARG_SELECTED_LIST)!!

        setupAppbar()
        setupList()
    }

    private fun setupList() {
        summaryView?.showProgressbar()
        viewModel.getSummary(recordList.toList())
        summaryView?.listener = this
    }

    private fun attachObservers() {
        // Every emission replaces the view's list and recomputes which ids are reservable.
        viewModel.reservationList.observe(this) { reserveList ->
            summaryView?.list = reserveList
            updateReservableStatus(reserveList)
        }
        viewModel.patchStatus.observe(this) {
            when (it) {
                is ResponseWrapper.Success -> {
                    val responseJson = JsonParser.parseString(it.body.string())
                    // Only code 1 keeps the screen open. Any other value, including the 0 passed
                    // as the fallback, finishes with RESULT_OK.
                    val code = responseJson.getInt("responseCode", 0)
                    // A response code of 1 carries a message to show instead of closing the screen
                    if (code == 1) {
                        alertUtil.hideProgressDialog()
                        val message = responseJson.getString("message", "")
                        Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
                    } else {
                        alertUtil.hideProgressDialog()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                is ResponseWrapper.Error -> {
                    alertUtil.hideProgressDialog()
                    Toast.makeText(this,it.error.message,Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
    }

    override fun updateAnalyticsTracker() {
        // getInstance can return null, and then the screen name is simply not posted.
        TrackerUtil.getInstance()
            ?.postScreenName("reserveSummary","workorder.plans.items")
    }


    private fun setupAppbar() {
        setSupportActionBar(toolbar)
        setTitle("")
        toolbar?.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back_24, null)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Items with a null or empty errorType, or "Warning Note", are reservable. "Error Note" and
     * any other non-empty errorType are excluded. For example, errorTypes [null, "Warning Note",
     * "Error Note", "Other"] give a count of 2 out of a size of 4, and the first two ids.
     */
    private fun updateReservableStatus(list:List<ReserveItem>) {
        var reservableCount = 0
        val idList = mutableListOf<Long>()
        list.forEach {
            if (it.errorType.isNullOrEmpty()) {
                reservableCount ++
                idList.add(it.id)
            } else if (it.errorType == "Error Note" ) {
                // do nothing
            } else if (it.errorType == "Warning Note") {
                reservableCount ++
                idList.add(it.id)
            }
        }
        reservableIdList = idList
        summaryView?.updateReservableStatus(reservableCount,list.size)
    }

    override fun onReserveClicked() {
        // This guard means no dialog is shown and no request is sent when nothing is reservable.
        // Once shown, the progress dialog is hidden only by the patchStatus observer.
        if (reservableIdList.isNotEmpty()) {
            alertUtil.showProgressDialog(this,"",resources.getString(R.string.updating_alert))
            viewModel.postReservation(constructPayload())
        }
    }

    /**
     * Builds
     * {"moduleName":"workOrderPlannedItems","params":{"reserve":true},"data":{"workOrderPlannedItems":[{"id":…},…]}}
     * with one object per reservable id, in list order.
     */
    private fun constructPayload() : JSONObject {
        val payload = JSONObject()
        payload.put("moduleName", "workOrderPlannedItems")
        val dataObject = JSONObject()

        val params = JSONObject()
        params.put("reserve",true)

        val reservableJsonArray = JSONArray()

        if (reservableIdList.isNotEmpty()) {
            reservableIdList.forEach {id ->
                val item = JSONObject()
                item.put("id",id)
                reservableJsonArray.put(item)
            }
        }

        dataObject.put("workOrderPlannedItems", reservableJsonArray)

        payload.put("params", params)
        payload.put("data", dataObject)
        return payload
    }

    override fun showAlert() {
        val promptsView = layoutInflater.inflate(R.layout.layout_reservation_alert,null)

        val alertDialogBuilder: androidx.appcompat.app.AlertDialog.Builder =
            androidx.appcompat.app.AlertDialog.Builder(this, R.style.customAlertTheme)

        // The dialog cannot be cancelled by back or an outside tap, so the close icon in the
        // inflated layout is the only way to dismiss it.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setView(promptsView)

        val closeButton = promptsView.findViewById<ImageView>(R.id.close)
        val alertDialog: AlertDialog = alertDialogBuilder.create()

        closeButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    override fun onCancelClicked() {
        onBackPressed()
    }

    companion object {
        /**
         * Intent extra key under which callers must put the LongArray of selected record ids.
         */
        const val ARG_SELECTED_LIST = "selectedList"
        const val ARG_RECORD_ID = "recordIds"
    }
}
