/*
 * Hosts the quote summary screen, where a Navigator from the launching intent supplies the quote
 * id and module name. It builds four tabs on a ViewPager2 and sets up the toolbar and a download
 * icon. Tapping download asks QuoteSummaryViewModel to create a download, unless a URL is already
 * cached in downloadUrlLocal, in which case the sheet opens at once. DownloadQuoteCollector passes
 * the response back through downloadUrlLocal, showSheet and hideProgress. The order in onCreate
 * matters: the intent is read before the views, so the adapter and the click handler see the real
 * quoteId.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonBottomSheet
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityQuoteSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel.QuoteSummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class QuoteSummaryActivity : Hilt_QuoteSummaryActivity() {

    lateinit var summaryViewModel: SummaryViewModel

    /**
     * Empty until the first successful download response. After that, downloadQuote opens the
     * sheet from it without another request. It is public so DownloadQuoteCollector can write it.
     */
    var downloadUrlLocal = ""

    /**
     * Stays -1 when no Navigator extra arrives, and the download click only goes ahead when the id
     * is above zero.
     */
    private var quoteId: Long = -1

    private var parentModuleName: String = ""

    /**
     * Declared open so a subclass can supply its own view model. The lazy lookup is resolved on
     * first use, which happens when collection or a download starts.
     */
    open val quoteViewModel: QuoteSummaryViewModel by lazy {
        ViewModelProvider(this).get(QuoteSummaryViewModel::class.java)
    }

    private lateinit var toolBar: Toolbar

    private lateinit var tabLayout: TabLayout

    private lateinit var viewPager2: ViewPager2

    lateinit var quoteSummaryBinding: ActivityQuoteSummaryBinding

    private lateinit var ivDownloadQuote: ImageView

    private lateinit var pbQuote: ProgressBar
    private var navigator = Navigator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValues()
        initView()
        observeDownloadQuote()
    }

    private fun getIntentValues() {
        // Both checks come before the !! below. Without the extra, or with a null value,
        // navigator, quoteId and parentModuleName keep their defaults.
        if (intent.hasExtra(KEY_NAVIGATOR) && intent.getParcelableExtra<Parcelable>(KEY_NAVIGATOR) != null) {
            navigator = intent.getParcelableExtra(KEY_NAVIGATOR)!!
            quoteId = navigator.id
            parentModuleName = navigator.moduleName
        }

        // The factory gets a new Navigator fixed to "quote" with the resolved id, not the incoming
        // navigator, so SummaryViewModel is keyed to this quote whatever module launched the
        // screen.
        val viewModelFactory: ViewModelProvider.Factory = SummaryViewModel.SummaryVMFactory(
            Navigator("quote", quoteId)
        )

        summaryViewModel =
            ViewModelProvider(
                this.viewModelStore, viewModelFactory
            )[SummaryViewModel::class.java]
    }

    private fun initView() {
        quoteSummaryBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_quote_summary)

        // These views are cached from the binding here, so showProgress and hideProgress must not
        // run before initView.
        ivDownloadQuote = quoteSummaryBinding.ivQuoteDownload

        pbQuote = quoteSummaryBinding.pbQuoteSummary

        toolBar = quoteSummaryBinding.toolbarQuote

        tabLayout = quoteSummaryBinding.summaryTabLayout

        viewPager2 = quoteSummaryBinding.summaryViewPager

        setContentView(quoteSummaryBinding.root)

        setSupportActionBar(toolBar)

        supportActionBar?.setHomeButtonEnabled(true)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolBar.setNavigationOnClickListener {
            finish()
        }

        ivDownloadQuote.setOnClickListener {
            // Rejects both the -1 default and a zero id carried by the navigator.
            if (quoteId > 0) {
                downloadQuote()
            } else {
                Toast.makeText(this, getString(R.string.invalid_quote_id), Toast.LENGTH_SHORT).show()
            }
        }
        setAdapter()
    }

    /**
     * The adapter receives the tabs in this order, so position 0 is the first entry.
     */
    private fun getTabsList(): List<String> {
        return ArrayList<String>().apply {
            add("Summary")
            add("Quotation_NotesAndInfo")
            add("Related")
            add("Custom_History")
        }
    }

    private fun setAdapter() {

        val adapter = QuoteSummaryAdapter(
            this, Navigator("quote", quoteId), getTabsList()
        )
        viewPager2.adapter = adapter
        // ViewPager2 keeps this many pages on each side of the current one. With four tabs, no
        // page is destroyed while swiping.
        viewPager2.offscreenPageLimit = 4

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null name, and nothing is posted.
                val screenName = tab?.position?.let {
                    adapter.getScreenName(it)
                }
                if (screenName != null) {
                    // If getInstance returns null, the safe call skips tracking.
                    TrackerUtil.getInstance()?.postScreenName(screenName, parentModuleName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Attached after the adapter is set, so the mediator creates one tab per page, with titles
        // from the adapter.
        TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()
    }

    private fun observeDownloadQuote() {
        // Collection runs only while the activity is started and restarts when it is started again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                quoteViewModel.quoteDownloadResponse.collect(DownloadQuoteCollector(this@QuoteSummaryActivity))
            }
        }
    }

    private fun downloadQuote() {
        // The progress bar replaces the icon at once. For a new request it stays until
        // DownloadQuoteCollector calls hideProgress on success or error.
        showProgress()
        if (downloadUrlLocal == "") {
            quoteViewModel.createDownloadQuote(quoteId)
        } else {
            hideProgress()
            showSheet(downloadUrlLocal)
        }
    }

    internal fun showSheet(fileUrl: String?) {
        // For a URL ending in "/docs/Q100" the display name becomes "Q100.pdf". The suffix is
        // added even when the last segment already ends in .pdf.
        var displayName = fileUrl?.substringAfterLast("/") ?: ""
        displayName += ".pdf"
        val bottomSheet = ActionBottomSheet()
        val bundle = Bundle()
        // The attachment goes in as a fragment argument, so it is kept if the sheet is recreated.
        bundle.putParcelable(
            "AttachmentItem",
            Attachment(displayName, fileUrl!!, "", "application/pdf")
        )
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    /**
     * showProgress and hideProgress are mirror images that swap the progress bar and the download
     * icon. They are called from downloadQuote and DownloadQuoteCollector.
     */
    fun showProgress() {
        pbQuote.show()
        ivDownloadQuote.hide()
    }

    fun hideProgress() {
        pbQuote.hide()
        ivDownloadQuote.show()
    }

    override fun updateAnalyticsTracker() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for request code 6 are handled by the hosted fragments
        if (requestCode == CustomButtonBottomSheet.CUSTOM_BUTTON_REQ_CODE) {
            // Forwards the result to each fragment attached to supportFragmentManager. Other
            // request codes are handled only by super.
            supportFragmentManager.fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {

        const val KEY_NAVIGATOR = "NAVIGATOR"
    }


}
