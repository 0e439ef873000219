/*
 * Supplies the tab adapter for the booking summary screen. Every tab, whatever its type or title
 * key, gets a new BookingSummaryFragment and the same summary title.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters.booking

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.cyvalixBaseTabAdapter.BaseTabAdapter
import com.cyvalix.mobile.cyvalixPortal.webtab.BookingSummaryFragment

class BookingSummaryAdapter(
    fm: AppCompatActivity,
    private val data: Navigator,
    private val tabsList: List<String>
) :
    BaseTabAdapter(fm, data, tabsList) {

    /**
     * The type is ignored, so each call builds a new fragment instance.
     */
    override fun getFragment(type: String): Fragment {
        return BookingSummaryFragment.newInstance()
    }

    /**
     * The title key is ignored; the string comes from the app context held by CyvalixUtil.
     */
    override fun getTitle(title: String): CharSequence {
        return CyvalixUtil.instance.appContext.resources.getString(R.string.summary)
    }
}
