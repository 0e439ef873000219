/*
 * Compound tab widget that inflates a tab bar, a ViewPager2 and a progress bar into this
 * LinearLayout. Nothing is paged until fragmentContext is assigned. Its setter builds a
 * RelatedAdapter from that fragment, links the tabs to the pager through TabLayoutMediator, and
 * adds a listener that posts each selected tab's screen name to the tracker. refresh needs the
 * adapter to exist first, so it must only be called after fragmentContext is set.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RelatedTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The setter builds the adapter from the incoming value before storing it in the field, so a
     * null value leaves the pager with no adapter.
     */
    var fragmentContext: Fragment? = null
        set(value) {
            setAdapter(value)
            field = value
            invalidateLayout()
        }
    var tabLayout: TabLayout? = null
    var viewpager: ViewPager2? = null
    var progressbar: ProgressBar? = null

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RelatedTabView, 0, 0)
        try {
            val inflater = LayoutInflater.from(context)
            // With attachToRoot true, inflate returns this view, so the lookups below search its
            // new children.
            val view = inflater.inflate(R.layout.view_related_tab, this, true)
            tabLayout = view.findViewById(R.id.items_tab_layout)
            viewpager = view.findViewById(R.id.items_viewpager)
            progressbar = view.findViewById(R.id.progressbar)
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }

    }


    private fun invalidateLayout() {
        invalidate()
        requestLayout()
    }

    private fun setAdapter(value: Fragment?) {
        val adapter = value?.let { RelatedAdapter(it) }

        viewpager?.adapter = adapter
        // Keeps two pages on each side of the current one created and retained.
        viewpager?.offscreenPageLimit = 2
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // No screen name is posted when the tab or the adapter is null, or when the
                // adapter returns null for that position.
                val screenName = tab?.let { adapter?.getScreenName(it.position) }
                if (screenName != null) {
                    TrackerUtil.getInstance()
                        ?.postScreenName(screenName, "Related")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // The title callback casts the pager's adapter, so it relies on the adapter set above
        // being a RelatedAdapter.
        if (tabLayout != null && viewpager != null) {
            TabLayoutMediator(
                tabLayout!!, viewpager!!
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text =
                    (viewpager?.adapter as RelatedAdapter).getPageTitle(position)
            } // to link viewpager with tablayout
                .attach()
        }
    }


    /**
     * The cast requires fragmentContext to have been set to a non-null fragment beforehand, so
     * that the pager holds a RelatedAdapter.
     */
    fun refresh() {
        (viewpager?.adapter as RelatedAdapter).refresh()
    }

    fun showProgressbar() {
        progressbar?.visibility = VISIBLE
    }

    fun hideProgressbar() {
        progressbar?.visibility = GONE
    }
}
