/*
 * Builds a bottom-sheet action list for one offline module, whose ModuleSyncItem is read from the
 * fragment arguments in onCreate. The title shows the module's display name and record count in
 * two colours. A view-offline action is always listed, and a sync action is added only when the
 * module has logs still marked TO_BE_SYNCED and the device is online. That log check runs on the
 * IO dispatcher, and super.onViewCreated waits for it. Tapped items are passed to runExecuteAction
 * inside the fragment's lifecycle scope.
 */
package com.cyvalix.mobile.cyvalixPortal.bottomList

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.data.model.ModuleSyncItem
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.OfflineManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ModuleSyncOptionsList : Hilt_ModuleSyncOptionsList() {

    companion object {
        const val ARG_TAG = "moduleSyncTag"
        /**
         * Bundle key that onCreate reads a parcelable ModuleSyncItem from.
         */
        const val ARG_MODULE_SYNC_ITEM = "moduleSyncItem"

        @JvmStatic
        fun newInstance(): ModuleSyncOptionsList {
            // Sets no arguments, so the caller must attach a bundle under ARG_MODULE_SYNC_ITEM or
            // the default empty item is used.
            return ModuleSyncOptionsList()
        }
    }
    @Inject
    lateinit var activityContext: FragmentActivity
    /**
     * Stays false until the log query in onViewCreated reports pending logs, and is never set when
     * the module name is empty.
     */
    var isSyncAvailable = false
    val offlineUtil = OfflineUtil.getInstance()
    var offlineHelper: OfflineHelper = offlineUtil.offlineHelper
    var offlineManager: OfflineManager = offlineUtil.offlineManager
    /**
     * Replaced in onCreate only when the arguments hold a non-null parcel under
     * ARG_MODULE_SYNC_ITEM.
     */
    var moduleSyncItem: ModuleSyncItem = ModuleSyncItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            bundle.getParcelable<ModuleSyncItem>(ARG_MODULE_SYNC_ITEM)?.let { syncItem ->
                moduleSyncItem = syncItem
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle()
        // The list is set up only after the pending sync logs have been checked
        lifecycleScope.launch {
              withContext(Dispatchers.IO){
                  // An empty module name skips the database query, so no sync action is offered.
                  if(moduleSyncItem.moduleName.isNotEmpty()){
                     isSyncAvailable = offlineHelper.getLogsByModuleName(moduleSyncItem.moduleName,OfflineDbConstants.ActionStatus.TO_BE_SYNCED).isNotEmpty()
                  }
              }
            // Runs on the main dispatcher again after withContext returns, so isSyncAvailable is
            // already set here.
            super.onViewCreated(view, savedInstanceState)
        }
    }

    private fun setTitle() {
        bottomSheetTitleTv?.visibility = View.VISIBLE
        val font: Typeface? = ResourcesCompat.getFont(
            requireContext(),
            R.font.proxima_nova_semibold
        )
        bottomSheetTitleTv?.typeface = font
        bottomSheetTitleTv?.let { titleTv ->
            val text = SpannableStringBuilder()
            val foregroundSiteColor = ForegroundColorSpan(Color.parseColor("#191a45"))
            text.apply {
                // With displayName "Assets", start is 0 and the span covers 0 to 6.
                val start = length
                append(moduleSyncItem.displayName)
                setSpan(foregroundSiteColor, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            text.apply {
                // Appended after the first span ends, and since that span's end is exclusive, the
                // separator keeps the default colour.
                append(" \u00B7 ")
                val foregroundCompanyColor =
                    ForegroundColorSpan(resources.getColor(R.color.time_label))
                // Continuing the example, " · " fills 6 to 9, so with recordCount 12 the span
                // colours "12 records" from index 9 to the end.
                val startCompanyName = text.length
                append("${moduleSyncItem.recordCount} ${context?.resources?.getString(R.string.records)}")
                setSpan(
                    foregroundCompanyColor,
                    startCompanyName,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            titleTv.setText(text)
        }
    }



    override fun getItems(): List<BottomListItem> {
        val items: ArrayList<BottomListItem> = arrayListOf()
        items.add(
            BottomListItem(
                getString(R.string.view_offline),
                R.drawable.ic_make_offline,
                Constants.ItemAction.VIEW_OFFLINE_RECORDS
            )
        )
        // Both conditions are read each time the items are built, so going offline hides the sync
        // action on the next build.
        if(isSyncAvailable && CyvalixUtil.getInstance().isOnline) {
            items.add(
                BottomListItem(
                    resources.getString(R.string.sync_action),
                    R.drawable.ic_sync_offline,
                    Constants.ItemAction.SYNC_ACTION
                )
            )
        }
        return items
    }
    override fun executeAction(item: BottomListItem) {
        // The base handling runs first, and the item is then processed in a coroutine tied to this
        // fragment's lifecycle.
        super.executeAction(item)
        lifecycleScope.launch {
            runExecuteAction(item, this@ModuleSyncOptionsList)
        }
    }
}
