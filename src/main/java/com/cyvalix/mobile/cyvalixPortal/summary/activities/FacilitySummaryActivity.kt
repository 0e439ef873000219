/*
 * Shows a facility record in three tabs paged by a ViewPager2, with a button that opens a booking
 * form pre-filled with this facility's id. onCreate binds the layout, sets up the toolbar,
 * subscribes to summary errors, builds the tab adapter, reads the record id from the Navigator
 * extra and then fetches booking forms in a coroutine. The Navigator parcelable stored under
 * KEY_NAVIGATOR feeds the view model factory, the tab adapter and recordId. Results from the
 * booking screen are handled here and also passed to every hosted fragment.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.facility.FacilitySummaryTabAdapter
import com.cyvalix.mobile.cyvalixPortal.databinding.FacilityActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.CreateFormActivity
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class FacilitySummaryActivity : Hilt_FacilitySummaryActivity() {

    private var moduleName: String? = null
    /**
     * Stays -1 when the intent carries no Navigator, and in that case the booking form is sent an
     * id of -1.
     */
    private var recordId = -1L
    lateinit var viewPagerV: ViewPager2
    lateinit var tabL: TabLayout
    lateinit var facilitySummaryViewBinding: FacilityActivitySummaryBinding
    lateinit var linearLayout: LinearLayout
    private var bookFacilityBtn: Button? = null
    /**
     * Built on first access, which happens in attachErrorObserver during onCreate. The factory
     * receives the Navigator from the launching intent, which may be null.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        val factory = SummaryViewModel.SummaryVMFactory(intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR))
        ViewModelProvider(viewModelStore, factory).get(SummaryViewModel::class.java)
    }
    /**
     * Request code that onActivityResult matches to recognise the return from the booking form.
     */
    private val BOOK_FACILITY = 1000
    /**
     * Filled asynchronously by getForm and stays null until that request succeeds.
     */
    private var forms: ArrayList<Form>? = null

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        facilitySummaryViewBinding = DataBindingUtil.setContentView(this, R.layout.facility_activity_summary)
        viewPagerV = facilitySummaryViewBinding.viewPager
        tabL = facilitySummaryViewBinding.tabLayout
        linearLayout = facilitySummaryViewBinding.btnLL
        setContentView(facilitySummaryViewBinding.root)
        updateAnalyticsTracker()
        val toolBar: Toolbar = findViewById(R.id.toolbar)
        toolBar.navigationIcon =
            this.resources.getDrawable(R.drawable.ic_arrow_back_24)
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setSupportActionBar(toolBar)
        // The observer and adapter run after the binding fields above are assigned, because
        // setAdapter reads tabL and viewPagerV.
        attachErrorObserver()
        setAdapter()
        moduleName = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)?.moduleName.toString()
        if (intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR) != null) {
            recordId = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)!!.id
        }
        bookFacilityBtn = findViewById<View>(R.id.bookFacilityBtn) as Button
        bookFacilityBtn!!.setOnClickListener { invokeBookingForm() }
        getForm()
    }

    /**
     * The order of this list is the order handed to the tab adapter.
     */
    private fun getTabsList(): List<String> {
        val labelList = ArrayList<String>()
        labelList.add("Facility_Summary")
        labelList.add("Facility_Slots")
        labelList.add("Related")
        return labelList
    }

    private fun setAdapter() {
        val navigator = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        val adapter = navigator?.let { FacilitySummaryTabAdapter(this, it, getTabsList()) }
        viewPagerV.adapter = adapter
        // A limit of 3 pages on each side keeps all three tab pages created while the user
        // switches between them.
        viewPagerV.offscreenPageLimit = 3

        val fragmentAdapter = adapter
        tabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Resolves the selected position to the adapter's screen name. This is null when
                // the tab or adapter is missing, and then nothing is tracked and the button row
                // keeps its current visibility.
                val tabName = tab?.position?.let { fragmentAdapter?.getScreenName(it) }
                if (tabName != null) {
                    TrackerUtil.getInstance()
                        ?.postScreenName(tabName, "facility")
                    // The booking button is hidden on the related records tab
                    if (tabName == CyvalixUtil.getInstance().appContext.resources.getString(R.string.related_records))
                        linearLayout.visibility = (View.GONE)
                    else
                        linearLayout.visibility = (View.VISIBLE)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The mediator is attached only when a Navigator was present. Without one, the pager has
        // no adapter and the tabs get no titles.
        if (adapter != null) TabLayoutMediator(tabL, viewPagerV) { tab, position ->
            val viewPagerAdapter =
                viewPagerV.adapter as FacilitySummaryTabAdapter
            tab.text = viewPagerAdapter.getPageTitle(position)
        }.attach()
    }

    private fun attachErrorObserver() {
        // Only Error results act here. The dialog always shows the no_access_summary text,
        // whatever the error contains.
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Error) {
                val message = resources.getString(R.string.no_access_summary)
                showAlertDialog(message, true, false)
            }
        }
    }

    private fun getForm() {
        lifecycleScope.launch {
            // Requests forms for the "facilitybooking" module with argument 3. The coroutine is
            // bound to lifecycleScope, so it is cancelled when the activity is destroyed.
            val data = FormList().getForms("facilitybooking", 3)
            if (data is ResponseWrapper.Success) {
                forms = ArrayList(data.body)
                Log.e(TAG, "getForm: " + forms!!.size)
            } else if (data is ResponseWrapper.Error) {
                // On failure, the error's message is shown as a short toast and forms stays null.
                Toast.makeText(this@FacilitySummaryActivity, data.error.message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun invokeBookingForm() {
        val intent = Intent(this, CreateFormActivity::class.java)
        intent.putExtra("moduleName", "facilitybooking")
        intent.putExtra("moduleNameTxt", "Facility Booking")
        // mustHaveData carries noOfAttendees = 1, and defaultResponse nests the record id. For
        // example, recordId 42 gives {"facility":{"id":42}}. Both are sent as JSON strings.
        val mustHaves = JSONObject()
        mustHaves.putOpt("noOfAttendees", 1)
        val newRec = JSONObject()
        val expObject = JSONObject()
        expObject.put("id", recordId)
        newRec.put("facility", expObject)
        intent.putExtra("defaultResponse", newRec.toString())
        intent.putExtra("mustHaveData", mustHaves.toString())
        startActivityForResult(intent, BOOK_FACILITY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful booking calls onResume again. Cancelled or other results do nothing at this
        // point.
        if (requestCode == BOOK_FACILITY) {
            if (resultCode == RESULT_OK) {
                onResume()
            }
        }
        // Pass the result on to the hosted fragments
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onRestart() {
        super.onRestart()
    }

    companion object {
        /**
         * Extra key for the Navigator parcelable, which onCreate, setAdapter and the view model
         * factory read from the intent.
         */
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private const val TAG = "FacilitySummaryActivity"
    }

    override fun updateAnalyticsTracker() {}
}
