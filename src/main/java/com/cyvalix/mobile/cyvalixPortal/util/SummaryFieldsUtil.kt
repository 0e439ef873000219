/*
 * Turns a tap on a summary table cell into either a drill-down screen or an action bottom sheet.
 * onClick picks the path from the SummaryItem. A record id other than -1 builds a Bundle and hands
 * it to onDrillDownNavigation, which starts DrillDownActivity. Otherwise, for a typed field, it
 * fills a Bundle with attachment data and an action list, then shows ActionBottomSheet on the
 * activity's fragment manager.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionBottomSheet
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.ActionSheetData
import com.cyvalix.mobile.cyvalix_ui.customActionSheet.OpenLinkListener

object SummaryFieldsUtil {
    /**
     * This method will be called while table item click and based on summary item.
     *
     * @param item It contain table summary details
     * @param viewHolder It contain table column view details
     * @param activity Activity used to show the action sheet
     */
    fun onClick(item: SummaryItem, viewHolder: BaseViewHolder<*>, activity: FragmentActivity) {

        // Holds the actions for the bottom sheet; it is filled only on the typed-field path and
        // stored under "choose_action" only when non-empty.
        val list = ArrayList<ActionSheetData>()

        item.let { summaryItem ->
            if (item.id != -1L) {
                val bundle = Bundle().apply {
                    putString("moduleName", summaryItem.moduleName)
                    putString("navigate", "summary")
                    putString("viewName", "")
                    putLong("recordId", summaryItem.id)
                }
                onDrillDownNavigation(bundle, viewHolder)

            } else if (!TextUtils.isEmpty(item.dataTypeEnum)) {
                // The view holder must implement OpenLinkListener, or this cast throws; the sheet
                // is built before it is known whether it will be shown.
                val bottomSheet =
                    ActionBottomSheet(viewHolder as OpenLinkListener)
                val bundle = Bundle()
                list.clear()
                item.file.let { attachment ->
                    if (!attachment?.originalUrl.isNullOrEmpty()) {
                        bundle.putParcelable(
                            "AttachmentItem",
                            Attachment("${attachment?.fileName}", "${attachment?.originalUrl}", "${attachment?.previewUrl}", "${attachment?.contentType}")
                        )
                        // Only signature files get an Open action and the two flags; other files
                        // carry the attachment with no action list.
                        if(item.dataTypeEnum == Constants.DataTypeEnum.FILE.toString() && item.displayTypeEnum == Constants.FORM_DISPLAYTYPE.SIGNATURE.toString()){
                            list.add( ActionSheetData(Constants.FileDownloadType.OPEN, R.drawable.ic_open))
                            bundle.putBoolean("show_bottom_sheet", false)
                            bundle.putBoolean("is_signature", true)
                        }
                    }
                }
                // A URL field adds three actions plus the link, independently of the file check
                // above.
                if(item.dataTypeEnum == Constants.DataTypeEnum.URL_FIELD.toString()) {
                    list.add(ActionSheetData(Constants.UrlActionType.OPEN_LINK, R.drawable.ic_open))
                    list.add(ActionSheetData(Constants.UrlActionType.SHARE, R.drawable.ic_share))
                    list.add(ActionSheetData(Constants.UrlActionType.COPY_LINK, R.drawable.ic_copy_link))
                    bundle.putBoolean("is_url_field", true)
                    bundle.putString("url", item.urlLink)
                }
                if(list.isNotEmpty()){
                    bundle.putParcelableArrayList("choose_action", list)
                }
                // With id -1 and neither a file URL nor a URL field, the bundle stays empty and no
                // sheet is shown.
                if (!bundle.isEmpty) {
                    val fragmentManager = activity.supportFragmentManager
                    bottomSheet.arguments = bundle
                    bottomSheet.show(fragmentManager, bottomSheet.tag)
                }
            }
        }
    }

    /**
     * To navigate from parent module summary to sub module summary
     *
     * @param bundle moduleName,recordId,and navigate from the parent summary
     * @param viewHolder Table view summary/column summary
     */
    fun onDrillDownNavigation(
        bundle: Bundle,
        viewHolder: BaseViewHolder<*>
    ) {
        val intent =
            Intent(viewHolder.itemView.context, DrillDownActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires a new task, and the
                // item view's context is not checked to be an Activity.
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // DrillDownActivity receives the arguments nested under the "Bundle" extra rather
                // than as separate extras.
                this.putExtra("Bundle", bundle)
            }
        viewHolder.itemView.context.startActivity(intent)
    }
}
