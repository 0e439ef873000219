/*
 * A card showing one closed PM: its name, closing date, and the technician's avatar, name and
 * role. Each property setter writes straight into its text view, asks for a redraw and re-layout,
 * then stores the value. Setting the technician name also colours and fills the avatar. The text
 * views are bound in init, so properties can only be set once construction has finished.
 * showNoData and showData hide or show the whole card container.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show

class AssetClosedPMCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var progressBar: View? = null


    private val TAG = "AssetClosedPMCardView"

    /**
     * Outer card container, which showNoData and showData toggle as a whole.
     */
    private lateinit var baseCard: View

    private lateinit var closedPMText: TextView
    private lateinit var closedDateTxt: TextView
    private lateinit var avatarTxt: TextView
    private lateinit var techNameTxt: TextView
    private lateinit var roleTxt: TextView


    /**
     * The view is updated before the backing field is stored, so the getter returns the last value
     * written to the label.
     */
    var closedPMName: String = ""
        set(value) {
            closedPMText.text = value
            closedPMText.invalidate()
            closedPMText.requestLayout()
            field = value
        }

    var closedDate: String = ""
        set(value) {
            closedDateTxt.text = value
            closedDateTxt.invalidate()
            closedDateTxt.requestLayout()
            field = value
        }

    /**
     * Besides the label, this setter recolours and refills the avatar through setAssignedTo. An
     * empty string falls back to the accent colour and the "Unknown" initials.
     */
    var techName: String = ""
        set(value) {
            techNameTxt.text = value
            setAssignedTo(value)
            techNameTxt.invalidate()
            techNameTxt.requestLayout()
            field = value
        }

    var techRole: String = ""
        set(value) {
            roleTxt.text = value
            roleTxt.invalidate()
            roleTxt.requestLayout()
            field = value
        }

    /**
     * The try/finally recycles the TypedArray even if inflation or one of the view lookups throws.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixSummaryView,
            0, 0
        )
        try {
            val inflater = LayoutInflater.from(context)
            // Because attachToRoot is true, the layout's views become children of this
            // LinearLayout. The lookups below therefore search those children.
            val view = inflater.inflate(R.layout.layout_closed_pm_card, this, true)


            baseCard = view.findViewById(R.id.baseCard)
            closedPMText = view.findViewById(R.id.pmContentTxt)
            closedDateTxt = view.findViewById(R.id.date_tv)
            avatarTxt = view.findViewById(R.id.user_avatar)
            techNameTxt = view.findViewById(R.id.userName_tv)
            roleTxt = view.findViewById(R.id.role_tv)


        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }



    fun showNoData() {
       hide(baseCard)
    }


    fun showData() {
       show(baseCard)
    }

    /**
     * The avatar background must be a GradientDrawable, or the cast throws. For a non-empty name,
     * the colour string from getRandomBgColor is passed to Color.parseColor, which throws
     * IllegalArgumentException if it is not a format parseColor accepts.
     */
    private fun setAssignedTo(techName: String) {
        if (techName.isNotEmpty()) {
            (avatarTxt.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        techName
                    )
                )
            )
            setContent(avatarTxt, CyvalixListUtil.getTrimmedUserName(techName))
        } else {
            (avatarTxt.background as GradientDrawable).setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorAccent
                )
            )
            // An empty name still gives the avatar text, taken from the placeholder "Unknown"
            // rather than left blank.
            setContent(avatarTxt, CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }
}
