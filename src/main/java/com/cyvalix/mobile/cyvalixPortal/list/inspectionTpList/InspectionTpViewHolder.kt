/*
 * Binds an InspectionTpItem onto a recycled list row. All child views are looked up once when the
 * holder is built, and map reuses them for every item it is given. Because of that, each branch
 * sets visibility in both directions and the chip row is rebuilt on every bind. This keeps a row
 * from showing state left over from the item it showed before.
 */
package com.cyvalix.mobile.cyvalixPortal.list.inspectionTpList

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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

class InspectionTpViewHolder(view: View) : BaseViewHolder<InspectionTpItem>(view) {
    private val assignedAvatar: TextView = view.findViewById(R.id.ivTopIcon)
    private val id: TextView = view.findViewById(R.id.tvField1)
    private val status: TextView = view.findViewById(R.id.tvField2)
    private val subject: TextView = view.findViewById(R.id.tvField3)
    private val space_asset: TextView = view.findViewById(R.id.tvField4)
    private val space_asset_icon: ImageView = view.findViewById(R.id.field_resource)
    private val category: TextView = view.findViewById(R.id.tvField5)
    private val chipGroup: LinearLayout = view.findViewById(R.id.chipGroup)

    override fun map(item: InspectionTpItem) {
        Log.d("InspectionTpViewHolder", "map: $item")


        subject.setContent(item.field3)
        id.setContent(item.field1)
        status.setContent(item.field2)
        setAssignedTo(item.nameTag);
        setResourceContent(item.field4, item.resourceTypeEnum)
        // Category is hidden when empty so the row leaves no blank line, and it is shown again for
        // the next item that has one.
        if (!TextUtils.isEmpty(item.field5)) {
            category.visibility = View.VISIBLE
            category.setContent(item.field5)
        } else {
            category.visibility = View.GONE
        }
        // Clearing first stops chips from an earlier item piling up when the row is reused.
        chipGroup.removeAllViews()
        item.optionalList?.forEach {
            Log.d("InspectionTpViewHolder", "onBindViewHolder: optional values $it")
            // The chip is inflated with chipGroup for layout params but not attached, then added
            // explicitly below.
            val chip = LayoutInflater.from(itemView.context!!).inflate(R.layout.chip_layot, chipGroup, false)
            val chipText = chip.findViewById<TextView>(R.id.tvChipContent)
            chipText.text = it
            chipGroup.addView(chip)
        }

    }

    /**
     * The avatar background must be a GradientDrawable, or the cast throws. A null or empty name
     * gets the accent colour and an "UnAssigned" label. Otherwise the colour comes from
     * getRandomBgColor, whose result must be a string Color.parseColor accepts.
     */
    private fun setAssignedTo(techName: String?) {
        if (techName.isNullOrEmpty()) {
            assignedAvatar.background.let { background ->
                (background as GradientDrawable).setColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.colorAccent
                    )
                )
            }
            assignedAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName("UnAssigned")
            )
        } else {
            assignedAvatar.background.let { background ->
                (background as GradientDrawable).setColor(
                    Color.parseColor(
                        CyvalixListUtil.getRandomBgColor(
                            techName
                        )
                    )
                )
            }
            assignedAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(techName)
            )
        }
    }

    /**
     * An empty source name hides both the text and the icon. With a name but an unrecognised type,
     * the text stays visible and only the icon is hidden.
     */
    private fun setResourceContent(
        woSourceName: String,
        woResourceType: String,
    ) {
        if (woSourceName.isNotEmpty()) {
            space_asset.visibility = View.VISIBLE
            space_asset_icon.visibility = View.VISIBLE
            space_asset.text = woSourceName
            // Only SPACE and ASSET, matched ignoring case, set an icon; other types hide it.
            if (woResourceType.equals("SPACE", ignoreCase = true)) {
                space_asset_icon.setBackgroundResource(R.drawable.ic_maps_and_flags1)
            } else if (woResourceType.equals("ASSET", ignoreCase = true)) {
                space_asset_icon.setBackgroundResource(R.drawable.ic_one_box)
            } else {
                // For example, the name "Lobby" with an empty type shows "Lobby" with no icon.
                space_asset_icon.visibility = View.GONE
            }

        } else {
            space_asset.visibility = View.GONE
            space_asset_icon.visibility = View.GONE
        }
    }
}
