/*
 * Binds one InspectionItem to an inspection list row: the id label, state, main value, resource
 * name with its type icon, assignee avatar, relative created time, and one chip per optional
 * value. map runs on every bind and resets each view it touches. This matters because a recycled
 * row would otherwise keep the previous item's text, visibility and chips.
 */
package com.cyvalix.mobile.cyvalixPortal.list.inspectionList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class InspectionViewHolder(view: View) : BaseViewHolder<InspectionItem>(view) {

    /**
     * The layout must give this view a GradientDrawable background, because setAssignedTo casts it
     * to recolor the circle.
     */
    private val assignedAvatar: TextView = view.findViewById(R.id.ivTopIcon)

    private val id: TextView = view.findViewById(R.id.tvField1)
    private val status: TextView = view.findViewById(R.id.tvField2)
    private val subject: TextView = view.findViewById(R.id.tvField3)
    private val space_asset: TextView = view.findViewById(R.id.tvField4)
    private val space_asset_icon: ImageView = view.findViewById(R.id.field_resource)
    private val createdTime: TextView = view.findViewById(R.id.tvField5)
    private val chipGroup: LinearLayout = view.findViewById(R.id.chipGroup)

    override fun map(item: InspectionItem) {
        Log.d("InspectionViewHolder", "map: $item")
        subject.setContent(item.field3)
        id.setContent(item.field1)
        status.setContent(item.field2)
        setAssignedTo(item.nameTag)
        // Resource text and icon are shown when a name is present; otherwise they are hidden.
        setResourceContent(item.field4,item.resourceTypeEnum)
        // Zero or the -1 default hides the field, and the text is cleared so no stale date remains
        // from a recycled row.
        if (item.field5 > 0L) {
            createdTime.visibility = View.VISIBLE
            createdTime.setContent(
                CyvalixListUtil.dateDiffFormatter(item.field5)
            )
        } else {
            createdTime.setContent("")
            createdTime.visibility = View.GONE

        }

        // Chips are rebuilt from scratch on every bind; a null optionalList leaves the group
        // empty.
        chipGroup.removeAllViews()
        item.optionalList?.forEach {
            Log.d("InspectionViewHolder", "onBindViewHolder: optional values $it")

            // Inflated with attachToRoot false, so the addView call below is the only place the
            // chip is attached.
            val chipView = LayoutInflater.from(itemView.context!!)
                .inflate(R.layout.chip_layot, chipGroup, false)
            val chipTextView = chipView.findViewById<TextView>(R.id.tvChipContent)
            chipTextView.text = it
            chipGroup.addView(chipView)
        }


    }

    /**
     * An empty name falls back to the accent color and the UnAssigned label; any other name sets
     * the color with Color.parseColor on the helper's string.
     */
    private fun setAssignedTo(techName: String) {
        if (techName.isNotEmpty()) {
            (assignedAvatar.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        techName
                    )
                )
            )
            assignedAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(
                    techName
                )
            )
        } else {
            (assignedAvatar.background as GradientDrawable).setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorAccent
                )
            )
            assignedAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(
                    "UnAssigned"
                )
            )
        }

    }

    private fun setResourceContent(
        woSourceName: String,
        woResourceType: String?,
    ) {
        // Both views are made visible again first, because an earlier bind on this recycled row
        // may have hidden them.
        if (woSourceName.isNotEmpty()) {
            space_asset.visibility = View.VISIBLE
            space_asset_icon.visibility = View.VISIBLE
            space_asset.text = woSourceName

            // A null type matches neither case, and any other type hides the icon.
            if (woResourceType.equals("SPACE", true)) {
                space_asset_icon.setBackgroundResource(R.drawable.ic_maps_and_flags1)
            } else if (woResourceType.equals("ASSET", true)) {
                space_asset_icon.setBackgroundResource(R.drawable.ic_one_box)
            } else {
                space_asset_icon.visibility = View.GONE
            }

        } else {
            space_asset.visibility = View.GONE
            space_asset_icon.visibility = View.GONE
        }


    }

}
