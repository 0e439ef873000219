/*
 * Shows a paginated, pull-to-refresh list of notifications backed by NotificationViewModel.
 * onCreate binds the views, puts in an empty adapter with a scroll-driven PaginationListener, and
 * starts observing notificationListData. It loads the first page on open only when the launching
 * intent carries hasUnseen true, and that path also marks items seen. Each success or error result
 * stops a shimmer and clears isLoading. Item callbacks either update read state on an IO coroutine
 * or open DrillDownActivity for the item's parsed action.
 */
package com.cyvalix.mobile.cyvalixPortal.notification.activities

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixCore.db.model.notification.NotificationAction
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.NotificationLayoutBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.notification.adapters.NotificationAdapter
import com.cyvalix.mobile.cyvalixPortal.notification.adapters.NotificationTypes
import com.cyvalix.mobile.cyvalixPortal.notification.viewmodel.NotificationViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.google.gson.JsonParser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationActivity : BaseActivity(), NotificationTypes.NotificationListener {
    
    /**
     * Created on first access through ViewModelProvider, so the same instance survives
     * configuration changes of this activity.
     */
    private val notificationViewModel by lazy { ViewModelProvider(this)[NotificationViewModel::class.java] }
    private lateinit var notificationViewBinding: NotificationLayoutBinding
    private lateinit var toolBar: Toolbar
    private lateinit var noTv: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Internal, like paginationShimmer and isLoading, so other classes in this module can read or
     * set it, such as the PaginationListener that receives this activity.
     */
    internal lateinit var notificationRv: RecyclerView
    private lateinit var adapter: NotificationAdapter
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var notificationShimmer: ShimmerFrameLayout
    internal lateinit var paginationShimmer: ShimmerFrameLayout
    /**
     * Reset to false on every success or error result; nothing in this class sets it to true.
     */
    internal var isLoading = false
    private var hasUnseen = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAnalyticsTracker()
        notificationViewBinding =
            DataBindingUtil.setContentView(this, R.layout.notification_layout)
        
        toolBar = notificationViewBinding.notificationToolbar
        noTv = notificationViewBinding.tvNoNotification
        progressBar = notificationViewBinding.pbNotification
        notificationRv = notificationViewBinding.rvNotification
        swipeRefresh = notificationViewBinding.srNotification
        notificationShimmer = notificationViewBinding.shimmerNotification
        paginationShimmer = notificationViewBinding.shimmerNotificationPagination
        
        setContentView(notificationViewBinding.root)
        
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        
        setRecyclerView()
        attachObservers()
        
        if (intent.extras != null) {
            // getBoolean gives false when the key is absent, so only an explicit true starts the
            // initial load and the seen-status update.
            hasUnseen = intent.extras?.getBoolean("hasUnseen") == true
            if (hasUnseen) {
                startShimmer()
                hasUnseen = false
                notificationViewModel.getNotificationList(1, true)
                notificationViewModel.updateSeenStatus()
            }
        }
        
        swipeRefresh.setOnRefreshListener {
            noTv.hide()
            startShimmer()
            // Swaps in a fresh empty adapter, so the refreshed first page is not merged into items
            // already shown.
            setRecyclerView()
            notificationViewModel.getNotificationList(1, true)
            // The swipe spinner is cleared at once; the shimmer shows progress until the observer
            // receives the result.
            swipeRefresh.isRefreshing = false
        }
        
    }
    
    private fun startShimmer() {
        notificationShimmer.visibility = View.VISIBLE
        notificationShimmer.startShimmer()
    }
    
    /**
     * Each call builds a new adapter with an empty list, so whatever was listed before is dropped.
     */
    private fun setRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        notificationViewBinding.rvNotification.layoutManager = layoutManager
        adapter = NotificationAdapter(arrayListOf(), this)
        notificationViewBinding.rvNotification.adapter = adapter
        setPaginationListener()
    }
    
    /**
     * Reads the layout manager that setRecyclerView has just set, so it must run after that
     * assignment.
     */
    private fun setPaginationListener() {
        val layoutManager = notificationRv.layoutManager
        val scrollListener = PaginationListener(this, layoutManager)
        notificationRv.addOnScrollListener(scrollListener)
    }
    
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("notifications")
    }
    
    /**
     * Observed with the activity as lifecycle owner, so results are delivered only while it is at
     * least started. On Success the body goes to the adapter's updateList, and an empty body also
     * shows the no-notifications text. On Error the message appears in both the empty-state text
     * and a toast.
     */
    private fun attachObservers() {
        notificationViewModel.notificationListData.observe(this) { result ->
            if (result is ResponseWrapper.Success) {
                noTv.visibility = View.GONE
                val body = result.body
                stopShimmer()
                if ((body as MutableList<Notification>).isEmpty())
                    noTv.setContent(
                        resources.getString(R.string.no_notifications_found)
                    )
                adapter.updateList(body)
                isLoading = false
            } else if (result is ResponseWrapper.Error) {
                val errorMessage = result.error.message
                noTv.setContent(errorMessage)
                stopShimmer()
                isLoading = false
                Toast.makeText(this@NotificationActivity, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * Stops one shimmer per result. The pagination shimmer is chosen when it is visible, otherwise
     * the full-list shimmer, so a later-page result hides only the bottom placeholder.
     */
    private fun stopShimmer() {
        if (paginationShimmer.visibility == View.VISIBLE) {
            paginationShimmer.visibility = View.GONE
            paginationShimmer.stopShimmer()
        } else {
            notificationShimmer.visibility = View.GONE
            notificationShimmer.stopShimmer()
        }
    }
    
    override fun updateReadStatus(item: Notification, position: Int) {
        // Uses a standalone IO scope that is not bound to the activity's lifecycle, so finishing
        // the activity does not cancel the update.
        CoroutineScope(Dispatchers.IO).launch {
            notificationViewModel.updateReadStatusCoroutine(item)
        }
    }
    
    /**
     * Parses the item's action text as JSON and maps it with NotificationAction.fromJson.
     * DrillDownActivity gets a Bundle under the "Bundle" extra with moduleName, navigate set to
     * "summary", and recordId only when the action carries one.
     */
    override fun navigateSummary(item: Notification) {
        val notificationAction = NotificationAction()
        val jsonElement = JsonParser.parseString(item.action)
        val action = notificationAction.fromJson(jsonElement)
        val intent = Intent(this@NotificationActivity, DrillDownActivity::class.java)
        val bundle = Bundle()
        bundle.putString("moduleName", action.actionData?.module?.moduleName)
        bundle.putString("navigate", "summary")
        action.actionData?.recordId?.let { bundle.putLong("recordId", it) }
        intent.putExtra("Bundle", bundle)
        startActivity(intent)
    }
}
