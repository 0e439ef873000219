/*
 * Shows a tab strip and a ViewPager2 from an inflated layout, and binds them to a
 * WOItemsLaborAdapter once setActivityContext gets a FragmentActivity. That call rebuilds the
 * adapter, replaces the tab-selected listener and re-attaches a TabLayoutMediator so tab titles
 * come from the adapter. Selecting a tab posts that page's screen name to TrackerUtil. refresh
 * forwards to the current adapter, so it needs a non-null activity to have been set first.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixItemsLabor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.itemsLabor.WOItemsLaborAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CyvalixCostTabView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attributeSet, defStyle), CyvalixCostListener.tabListener.Listener {
    var tabLayout: TabLayout? = null
    var viewpager: ViewPager2? = null
    private var activityContext: FragmentActivity? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var tabMediator: TabLayoutMediator? = null
    var refreshListener: CyvalixCostListener.Listener? = null
    set(value) {
        field = value
        invalidateLayout()
    }

    init {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.CyvalixCostTabView,
            0, 0
        ).apply {
            try {
                val mInflater = LayoutInflater.from(context)
                // attachToRoot is true, so the layout's children are added to this view and the
                // returned view is this view itself; the lookups below search those children.
                val view = mInflater.inflate(R.layout.layout_spares_tab_card, this@CyvalixCostTabView, true)
                tabLayout = view.findViewById(R.id.items_tab_layout)
                viewpager = view.findViewById(R.id.items_viewpager)
            } finally {
                invalidate()
                requestLayout()
                // Recycling in finally frees the typed array even if inflation throws.
                recycle()
            }
        }
    }

    fun getActivityContext(): FragmentActivity? {
        return activityContext
    }

    fun setActivityContext(activityContext: FragmentActivity?) {
        // The adapter is rebuilt before the field is stored, so passing null clears the pager and
        // skips the mediator while still recording null.
        setAdapter(activityContext)
        this.activityContext = activityContext
        invalidateLayout()
    }

    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    private fun setAdapter(activityContext: FragmentActivity?) {
        val adapter = if (activityContext != null) WOItemsLaborAdapter(activityContext)
        else null
        // Detaching the old mediator and removing the previous listener first stops repeated calls
        // from stacking listeners or tying tabs to an old adapter.
        tabMediator?.detach()
        tabMediator = null
        tabSelectedListener?.let { tabLayout?.removeOnTabSelectedListener(it) }
        viewpager?.adapter = adapter
        // Keeps up to four pages on each side of the current one alive.
        viewpager?.offscreenPageLimit = 4
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                // Uses the adapter captured by this call, so screen names come from the adapter
                // bound when this listener was added.
                p0?.let { tab -> adapter?.getScreenName(tab.position) }?.let {
                    TrackerUtil.getInstance()
                        ?.postScreenName(
                            it,
                            "workorder.Inventory"
                        )
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        }.also { tabSelectedListener = it })
        // The mediator is only built when both views and an adapter exist; attach creates one tab
        // per adapter item, titled by getPageTitle.
        if (tabLayout != null && viewpager != null && adapter != null)
            tabMediator = TabLayoutMediator(tabLayout!!, viewpager!!) { tab, position ->
                tab.text = (viewpager?.adapter as WOItemsLaborAdapter).getPageTitle(position)
            }.also { it.attach() }
    }

    override fun onTabChanged(tabTypeId: Int) {

    }

    fun refresh() {
        (viewpager?.adapter as WOItemsLaborAdapter).refresh()
    }
}
