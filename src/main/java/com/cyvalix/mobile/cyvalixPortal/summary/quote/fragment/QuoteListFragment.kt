/*
 * Lists the quotes of one work order and opens a quote's summary screen on tap. onViewCreated
 * builds a spinner, an empty-state text and a RecyclerView under the layout root, reads the work
 * order id and parent module name from the arguments, observes QuoteSummaryViewModel.quoteData and
 * then starts getQuoteList. Each Success reply is mapped into QuoteListItem rows for
 * QuoteListAdapter, which holds this fragment as its click listener and reports taps through
 * onItemClick.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteListBinding
import com.cyvalix.mobile.cyvalixPortal.summary.quote.OnQuoteItemClickListener
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteListActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.activity.QuoteSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteListAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteListItem
import com.cyvalix.mobile.cyvalixPortal.summary.quote.viewmodel.QuoteSummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * All quotes of one work order (arguments workOrderId and parentModuleName); a tap opens the
 * quote's summary.
 */
@AndroidEntryPoint
class QuoteListFragment : Hilt_QuoteListFragment(), OnQuoteItemClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = QuoteListFragment()
    }

    @Inject
    lateinit var viewModel: ModuleListViewModel

    /**
     * Built on first access and scoped to this fragment, so it outlives view re-creation but is
     * not shared with the activity.
     */
    private val quoteViewModel by lazy { ViewModelProvider(this)[QuoteSummaryViewModel::class.java] }
    private lateinit var binding: FragmentQuoteListBinding
    /**
     * Created with the fragment rather than the view, so it keeps the same listener across view
     * re-creation.
     */
    private val adapter = QuoteListAdapter(this)
    /**
     * Set from the arguments in onViewCreated and passed to the adapter with every batch of items.
     */
    private var parentModuleName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quote_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout root must be a LinearLayout or this cast throws; the three views below are
        // appended to it in this order.
        val root = binding.root as LinearLayout
        val progress = ProgressBar(requireContext())
        val emptyTv = TextView(requireContext()).apply { setText(R.string.no_record_found); hide() }
        val recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@QuoteListFragment.adapter
        }
        root.addView(progress)
        root.addView(emptyTv)
        root.addView(recyclerView)

        // A missing argument gives "-1", which is passed to getQuoteList unchanged.
        val workOrderId = requireArguments().getString(QuoteListActivity.WORK_ORDER_ID, "-1")
        parentModuleName = requireArguments().getString(QuoteListActivity.PARENT_MODULE_NAME, "")
        // Tied to the view's lifecycle, so replies stop reaching these views once they are
        // destroyed; a non-Success reply only hides the spinner and leaves the list as it was.
        quoteViewModel.quoteData.observe(viewLifecycleOwner) { response ->
            progress.hide()
            if (response is ResponseWrapper.Success) {
                val items = response.body.map {
                    // parser takes three nulls and false here; the cast throws if it returns
                    // anything but a QuoteListItem.
                    QuoteListItem().parser(it, null, null, null, false) as QuoteListItem
                }
                adapter.loadItems(items, parentModuleName)
                if (items.isEmpty()) emptyTv.show() else emptyTv.hide()
            }
        }
        progress.show()
        // Any return value is ignored; rows arrive only through the quoteData observer above.
        lifecycleScope.launch { quoteViewModel.getQuoteList(workOrderId, parentModuleName) }
    }

    override fun onItemClick(quoteId: Long) {
        val intent = Intent(requireContext(), QuoteSummaryActivity::class.java)
        intent.putExtra("NAVIGATOR", Navigator("quote", quoteId))
        startActivity(intent)
    }

    override fun updateAnalyticsTracker() {}
}
