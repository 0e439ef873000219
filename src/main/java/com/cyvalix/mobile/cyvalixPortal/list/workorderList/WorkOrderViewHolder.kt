/*
 * Binds a WorkOrderItem onto the views of one list row. The views are looked up once, when the
 * holder is created. map then fills the text, shows or hides the approval, resource and asset
 * owner parts, and hands the source icon and the resource line to two private helpers. Each
 * visibility is set on both branches, so whatever an earlier item left on the same views is
 * replaced.
 */
package com.cyvalix.mobile.cyvalixPortal.list.workorderList

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class WorkOrderViewHolder(view: View): BaseViewHolder<WorkOrderItem>(view) {

    private val woId: TextView = view.findViewById(R.id.wo_serial_no)
    private val woStatus: TextView = view.findViewById(R.id.wo_status)
    private val woSubject: TextView = view.findViewById(R.id.wo_field_name1)
    private val woAssetOwner: TextView = view.findViewById(R.id.wo_asset_owner)
    private val woAssetOwnerLL: LinearLayout = view.findViewById(R.id.ll_asset_owner)
    private val woIcon: Button = view.findViewById(R.id.wo_requester_avatar_btn)
    private val woApprovalIcon: ImageView = view.findViewById(R.id.iv_approval_icon)
    private val woResourceIcon: ImageView = view.findViewById(R.id.wo_field_resource4)
    private val woResource: TextView = view.findViewById(R.id.wo_field_name4)
    private val woCreatedTime: TextView = view.findViewById(R.id.wo_createdTime)

    override fun map(item: WorkOrderItem) {
        woId.setContent(item.wo_serial_no)
        woStatus.setContent(item.wo_status)
        woSubject.setContent(item.wo_subject)
        if (item.wo_is_record_locked) {
            woApprovalIcon.visibility = View.VISIBLE
        } else {
            woApprovalIcon.visibility = View.GONE
        }
        setProfileIcon(item.wo_source_type)
        setResourceContent(item.wo_source_name, item.wo_resource_type)

        // A zero or negative time, such as the default 0, leaves the field blank instead of
        // formatting a relative date.
        if (item.wo_created_time > 0) {
            val dateDiff = CyvalixListUtil.dateDiffFormatter(item.wo_created_time)
            woCreatedTime.text = dateDiff
        } else {
            woCreatedTime.text = ""
        }

        // The asset owner row is only shown for the JEDUNN org
        if (CyvalixUtil.getInstance().getOrgPreference().orgId == Constants.OrgIds.JEDUNN){
            woAssetOwnerLL.visibility = View.VISIBLE
            // Shows the value parser stored, which is already "---" when the owner was empty.
            woAssetOwner.text = item.wo_asset_owner
        }
        else{
            woAssetOwnerLL.visibility = View.GONE
        }
    }

    /**
     * The source name alone decides whether the resource line shows. The type is compared ignoring
     * case and only picks the icon. For example, a type of "space" gets the map pin, while a type
     * other than SPACE or ASSET shows the name with no icon.
     */
    private fun setResourceContent(woSourceName: String, woResourceType: String) {
        if (woSourceName.isNotEmpty()) {
            woResource.visibility = View.VISIBLE
            woResourceIcon.visibility = View.VISIBLE
            woResource.text = woSourceName

            if (woResourceType.equals("SPACE", true)) {
                woResourceIcon.setBackgroundResource(R.drawable.ic_maps_and_flags1)
            } else if (woResourceType.equals("ASSET", true)) {
                woResourceIcon.setBackgroundResource(R.drawable.ic_one_box)
            } else {
                woResourceIcon.visibility = View.GONE
            }
        } else{
            woResource.visibility = View.GONE
            woResourceIcon.visibility = View.GONE
        }
    }

    /**
     * The fallback expects source type 1 to be defined. If it were not, the non-null assertion
     * would throw for any unknown type.
     */
    private fun setProfileIcon(woSourceType: Int) {
        // Unknown source types fall back to source type 1
        val sourceType = Constants.SourceType.getSourceType(woSourceType) ?: Constants.SourceType.getSourceType(1)!!


        // SRC_IN keeps the shape of the button background and replaces its colour with the source
        // type's colour. The type's icon is then drawn above the button text.
        val color = ContextCompat.getColor(itemView.context, sourceType.colorCode)
        woIcon.background.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        val icon = itemView.context.resources.getDrawable(sourceType.icon)
        woIcon.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }


}
