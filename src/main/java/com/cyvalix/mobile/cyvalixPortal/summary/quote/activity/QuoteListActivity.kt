/*
 * Shows a quote list for one work order by hosting a list fragment. On creation it reads the work
 * order id and parent module name from the intent, binds the layout, then puts the fragment in its
 * container with both values as arguments. That order matters, since the fragment needs the values
 * already read and the container already inflated.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityQuoteListBinding
import com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment.QuoteListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuoteListActivity : Hilt_QuoteListActivity() {

    companion object {
        const val WORK_ORDER_ID = "workOrderId"
        const val PARENT_MODULE_NAME = "parentModuleName"
    }


    private lateinit var toolBar: Toolbar
    lateinit var quoteListBinding: ActivityQuoteListBinding
    private lateinit var frameLayoutQuoteList: FrameLayout
    /**
     * Stays "-1" when the intent has no work order id.
     */
    private var workOrderId = "-1"
    private var parentModuleName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValues()
        initView()
        setUpFragment()
    }

    override fun updateAnalyticsTracker() {
    }

    private fun getIntentValues() {
        // hasExtra returning true means extras is non-null, so the assertion holds.
        if (intent.hasExtra(WORK_ORDER_ID)) {
            workOrderId = intent.extras!!.getString(WORK_ORDER_ID, "-1")
        }
        if (intent.hasExtra(PARENT_MODULE_NAME)) {
            parentModuleName = intent.extras!!.getString(PARENT_MODULE_NAME, "")
        }
    }

    private fun setUpFragment() {
        val bundle = Bundle()
        bundle.putString(WORK_ORDER_ID, workOrderId)
        bundle.putString(PARENT_MODULE_NAME, parentModuleName)
        val quoteListFragment = QuoteListFragment.newInstance()
        quoteListFragment.arguments = bundle
        // commitAllowingStateLoss does not throw once state is saved, but the replacement may then
        // be lost.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flQuoteList, quoteListFragment)
            .commitAllowingStateLoss()
    }

    private fun initView() {
        quoteListBinding = DataBindingUtil.setContentView(this, R.layout.activity_quote_list)
        toolBar = quoteListBinding.toolbarQuote
        frameLayoutQuoteList = quoteListBinding.flQuoteList
        // The toolbar's navigation icon acts like the back button.
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        setContentView(quoteListBinding.root)
    }

}
