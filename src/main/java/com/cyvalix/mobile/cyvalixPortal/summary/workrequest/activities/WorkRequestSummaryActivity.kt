/*
 * Shows a work request summary screen: a toolbar with back navigation, a title taken from the
 * summary response, and tabs backed by a view pager. SummaryViewModel is built from the Navigator
 * parcelable that the launching intent carries under KEY_NAVIGATOR, and its summaryData LiveData
 * either fills the title or shows an access error dialog. onCreate must bind the layout before
 * setAdapter runs, because the pager and tab fields it uses are assigned there. Activity results
 * with the custom button request code are passed on to the fragments held by the support fragment
 * manager.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workrequest.activities

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentVH
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.WorkRequestActivitySummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.workrequest.adapters.WorkRequestSummaryAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import androidx.viewpager.widget.ViewPager

@AndroidEntryPoint
class WorkRequestSummaryActivity : Hilt_WorkRequestSummaryActivity() {


    /**
     * Created on first access and scoped to this activity's viewModelStore, so the factory is used
     * only when the store holds no SummaryViewModel yet; a missing extra hands null to the
     * factory.
     */
    val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            SummaryViewModel.SummaryVMFactory(
                intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
            )

        )[SummaryViewModel::class.java]
    }

    /**
     * These lateinit views are assigned in onCreate, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wrSummaryViewBinding: WorkRequestActivitySummaryBinding
    lateinit var fwrdvVp: ViewPager
    lateinit var fwrdvTabL: TabLayout


    override fun onSupportNavigateUp(): Boolean {     // back button function
        onBackPressed()
        return true
    }

    companion object {
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private const val TAG = "SummaryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        wrSummaryViewBinding =
            DataBindingUtil.setContentView(this, R.layout.work_request_activity_summary)

        fwrdvVp = wrSummaryViewBinding.fwrdvViewPager
        fwrdvTabL = wrSummaryViewBinding.fwrdvTabLayout
        setContentView(wrSummaryViewBinding.root)
        /*** ====================== Analytics Tracker=========================*/
        updateAnalyticsTracker()

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_arrow_back_24)

        toolbar.setNavigationOnClickListener {  // back button function
            onBackPressed()
        }

        val fwrdvTitle: TextView = findViewById(R.id.fwrdvTitle)
        // The observer is tied to this activity's lifecycle. On Success, body.response is parsed
        // as JSON and its "subject" field becomes the title. On Error, the no_access_summary
        // message is shown. Any other state is ignored.
        summaryViewModel.summaryData.observe(this){
            when (it) {
                is ResponseWrapper.Success -> {
                    val json = JsonParser.parseString(it.body.response)
                    fwrdvTitle.text = json.getString("subject")
                }

                is ResponseWrapper.Error -> {
                    val errorMessage =
                        resources.getString(R.string.no_access_summary)
                    showAlertDialog(errorMessage, true, false)
                }

                else -> {}
            }
        }

        // Enabling the home-as-up button is what routes the toolbar's up action to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAdapter()

    }

    lateinit var commentsList: CyvalixListView<CommentItem, CommentVH>


    /*** ====== Setting Adapters===========================**/
    private fun setAdapter() {
        val navigator = intent.getParcelableExtra<Navigator>(KEY_NAVIGATOR)
        // The adapter stays null when the intent has no Navigator, so the pager gets no adapter
        // and no tabs are built from it.
        var adapter: WorkRequestSummaryAdapter? = null
        if (navigator != null) {
            adapter = WorkRequestSummaryAdapter(supportFragmentManager)
        }
        fwrdvTabL.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The selected position is turned into a screen name by the adapter and posted
                // under "workRequest"; a null tab, adapter or name skips the post.
                val screenname = tab?.position?.let { adapter?.getScreenName(it) }
                screenname?.let {
                    TrackerUtil.getInstance()?.postScreenName(it, "workRequest")

                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
                // Not required for the time-being
            }

        })

        fwrdvVp.adapter = adapter
        // The tabs are built from the pager's adapter, and its page titles become the tab labels.
        fwrdvTabL.setupWithViewPager(fwrdvVp)
    }






    /**
     * onCreate calls this, but the body is empty, so screen names are posted only when a tab is
     * selected.
     */
    override fun updateAnalyticsTracker() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for the custom button request code are passed on, to each fragment
        // currently in the support fragment manager.
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            supportFragmentManager.fragments.forEach { fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }

    }
}
