/*
 * Builds and handles a bottom-sheet menu of offline actions for the single record named by
 * data.moduleName and data.id. initialize launches a coroutine on the activity's lifecycle scope.
 * Database lookups and the choice of menu items run on the IO dispatcher, and the finished list is
 * then handed to the BottomListView. Which items appear depends on whether an offline copy exists,
 * whether the device is online, whether action logs are pending and whether every widget
 * downloaded. When an item is picked, executeAction either calls OfflineManager or opens the
 * summary screen, and then dismisses the sheet. executeAction reads offlineRecord and
 * disableMakeOffline, which are set while the list is built.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.domain

import android.content.Intent
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.BottomListItem
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.BottomSheetListener
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.dao.ModuleItemDao
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.ui.activities.OfflineSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.widgets.data.model.WidgetNavigator
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.BottomListItemListener
import com.cyvalix.mobile.cyvalixPortal.widgets.ui.views.BottomListView
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants
import com.mobile.cyvalix.cyvalix_offline.OfflineHelper
import com.mobile.facilio.facilio_offline.OfflineManager
import com.mobile.cyvalix.cyvalix_offline.db.entities.ModuleRecord
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineActionLog

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfflineSupportListWidget(
    val bottomSheetListener: BottomSheetListener, val context: FragmentActivity,
    val data: WidgetNavigator, private val observer: LifeCycleResultObserver
) : BaseWidget(context, data, observer), BottomListItemListener {

    /**
     * The widget passes itself as the item listener, so a tapped row comes back to executeAction.
     */
    private val _view: BottomListView = BottomListView(this, context)
    override val view: BottomListView
        get() = _view

    /**
     * Scoped to the activity, so widgets in the same activity get the same BaseViewModel instance.
     */
    private val _viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    override val viewModel: BaseViewModel
        get() = _viewModel

    /**DI for libs*/
    private val offlineUtil: OfflineUtil = OfflineUtil.getInstance()

    val offlineManager: OfflineManager = offlineUtil.getOfflineManager()
    val offlineHelper: OfflineHelper = offlineUtil.getOfflineHelper()
    /**
     * Assigned in init from the offline support database and used only to read the module's record
     * count.
     */
    val moduleItemDao : ModuleItemDao
    var offlineActionLogs : List<OfflineActionLog> = listOf()

    /**
     * Holds the stored record loaded during list building. It stays null when no offline copy
     * exists, so the update and remove actions then do nothing.
     */
    private var offlineRecord: ModuleRecord? = null
    /**
     * Starts true and is only ever set to false. It is never reset, so one incomplete widget keeps
     * the remove option hidden for the life of this instance.
     */
    var isDownloadSuccess: Boolean = true

    /**
     * Set when the module item's recordCount is 50 or more. It blocks MAKE_OFFLINE in
     * executeAction but does not hide the menu item.
     */
    var disableMakeOffline = false

    init {
        moduleItemDao = offlineUtil.getOfflineSupportDb().moduleItemDao()
    }

    override fun initialize() {
        getBottomListItems()
    }

    private fun getBottomListItems() {
        val list = ArrayList<BottomListItem>()
        context.lifecycleScope.launch {
            // Needs a non-empty module name and a positive id. If either is missing, the coroutine
            // ends without ever calling updateList.
            if (data.moduleName.isNotEmpty() && data.id > 0) {
                val moduleName = data.moduleName
                val moduleRecordId: Long = data.id

                withContext(Dispatchers.IO) {
                    if (offlineHelper.hasModuleRecord(moduleName, moduleRecordId)) {
                        offlineRecord = offlineHelper.getModuleRecord(moduleName, moduleRecordId)

                        // If any stored widget has a status other than DOWNLOAD_SUCCESS, the copy
                        // counts as incomplete. This later hides the remove item.
                        if (offlineRecord?.offlineWidgets?.values!!.any {
                                it.widgetStatus != OfflineDbConstants.WidgetDownloadStatus.DOWNLOAD_SUCCESS
                            }) isDownloadSuccess = false

                        list.add(
                            BottomListItem(
                                context.getString(R.string.go_offline_summary),
                                R.drawable.ic_make_offline, Constants.ItemAction.GO_TO_OFFLINE
                            )
                        )

                        // The pending logs decide the branch below: any logs offer sync, and none
                        // offers update and, possibly, remove.
                        offlineActionLogs = offlineHelper.getLogsByRecord(moduleName,moduleRecordId, OfflineDbConstants.ActionStatus.TO_BE_SYNCED)

                        // When the device is offline and a copy exists, only the summary item is
                        // offered.
                        if (CyvalixUtil.getInstance().isOnline) {
                            if (offlineActionLogs.isNotEmpty()) {
                                list.add(
                                    BottomListItem(
                                        context.getString(R.string.sync_action),
                                        R.drawable.ic_sync_offline, Constants.ItemAction.SYNC_ACTION
                                    )
                                )
                            } else {
                                // The label shows lastSyncTime in the organisation's time zone. A
                                // null zone becomes an empty ID, which TimeZone.getTimeZone
                                // resolves to GMT.
                                list.add(
                                    BottomListItem(
                                        context.resources.getString(
                                            R.string.update_offline,
                                            SimpleDateFormat(
                                                "MMM-dd-yyyy HH:mm:ss", Locale.getDefault()
                                            ).apply {
                                                timeZone = TimeZone.getTimeZone(
                                                    CyvalixUtil.getInstance().preference.orgTimeZone
                                                        ?: ""
                                                )
                                            }.format(offlineRecord!!.lastSyncTime)
                                        ),
                                        R.drawable.ic_sync_offline, Constants.ItemAction.UPDATE_OFFLINE
                                    )
                                )

                                // Remove is offered only when no widget failed to download. It is
                                // never shown next to the sync item.
                                if (isDownloadSuccess)
                                    list.add(
                                        BottomListItem(
                                            context.getString(R.string.remove_offline),
                                            R.drawable.ic_remove_offline,
                                            Constants.ItemAction.REMOVE_OFFLINE
                                        )
                                    )
                            }
                        }
                    } else {
                        // With no offline copy, make-offline is offered only while online. When
                        // offline, the list stays empty.
                        if (CyvalixUtil.getInstance().isOnline) {
                            val moduleItem = moduleItemDao.getModuleItem(moduleName)
                            // A module with, for example, 50 stored records trips the limit. A
                            // module with 49 does not, and a missing module item never does.
                            if(moduleItem!= null && moduleItem.recordCount >=50) disableMakeOffline = true
                            list.add(
                                BottomListItem(
                                    context.resources.getString(R.string.make_offline),
                                    R.drawable.ic_make_offline, Constants.ItemAction.MAKE_OFFLINE
                                )
                            )
                        }
                    }
                }
                // Runs after the IO block returns, back on the lifecycle scope's dispatcher. The
                // list may be empty.
                view.updateList(list)
            }
        }
    }

    override fun executeAction(item: BottomListItem) {
        // Each action runs in its own coroutine on the lifecycle scope, so it is cancelled if the
        // activity is destroyed.
        context.lifecycleScope.launch {
            when (item.action) {
                Constants.ItemAction.MAKE_OFFLINE -> {
                    if(disableMakeOffline){
                        Toast.makeText(context,context.getString(R.string.offline_max_limit),Toast.LENGTH_SHORT).show()
                    }
                    else {
                        // Builds a fresh record for the current module and id, then hands it to
                        // makeOffline.
                        if (data.id > -1 && data.moduleName.isNotEmpty()) {
                            val record = OfflineUtil().createModuleRecord(data.moduleName, data.id)
                            offlineManager.makeOffline(record)
                        }
                    }
                }
                Constants.ItemAction.GO_TO_OFFLINE -> {
                    val intent = Intent(context, OfflineSummaryActivity::class.java)
                    // The summary screen receives the module name and id as a Navigator under the
                    // "NAVIGATOR" extra.
                    intent.putExtra("NAVIGATOR", Navigator(data.moduleName, data.id))
                    context.startActivity(intent)
                }
                Constants.ItemAction.UPDATE_OFFLINE -> {
                    // Relies on the record cached by getBottomListItems rather than reloading it.
                    offlineRecord?.let { offlineManager.updateLocalRecord(it) }
                }
                Constants.ItemAction.REMOVE_OFFLINE -> {
                    offlineRecord?.let { offlineManager.removeOffline(it) }
                }
                Constants.ItemAction.SYNC_ACTION -> {
                    // Syncs by module name and id, without using the cached record.
                    offlineManager.syncActionLog(data.moduleName,data.id)
                }
                else -> {}
            }
            // The sheet is dismissed after every branch, including the limit toast and unhandled
            // actions.
            bottomSheetListener.dismiss()
        }
    }
}
