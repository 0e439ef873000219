/*
 * A card showing the next upcoming PM: its name, date, time, and the technician's avatar, name and
 * role. It also has a label whose taps are passed to a registered UpcomingPMListener. Setters push
 * each value into its text view and request a redraw and re-layout, and setting techName also sets
 * the avatar. Callers switch between the no-data panel and the data panel with showNoData or
 * showPMData, and showPMData also decides whether the label appears. Views are bound in init, so
 * properties can only be set after construction.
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

class AssetPMCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until registerUpcomingPMListener is called. Taps on the label before that do
     * nothing because of the safe call.
     */
    private var listener: UpcomingPMListener? = null
    private var progressBar: View? = null

    /**
     * Passed as the format argument to the nextUpcomingPM string whenever showPMData shows the
     * label.
     */
    private val count : Int = 5
    private val TAG = "AssetResourceView"

    /**
     * After either showNoData or showPMData, exactly one of these two panels is visible.
     */
    private lateinit var noDataLayout: View
    private lateinit var dataLayout: View

    private lateinit var nextPMText: TextView
    private lateinit var nextPMDateTxt: TextView
    private lateinit var nextPMTimeTxt: TextView
    private lateinit var avatarTxt: TextView
    private lateinit var techNameTxt: TextView
    private lateinit var roleTxt: TextView

    private lateinit var nextPMListLabelTxt: TextView

    /**
     * The text view is updated before the field is stored, so the getter matches what is on
     * screen.
     */
    var nextPMName: String = ""
        set(value) {
            nextPMText.text = value
            nextPMText.invalidate()
            nextPMText.requestLayout()
            field = value
        }

    var nextPMDate: String = ""
        set(value) {
            nextPMDateTxt.text = value
            nextPMDateTxt.invalidate()
            nextPMDateTxt.requestLayout()
            field = value
        }

    var nextPMTime: String = ""
        set(value) {
            nextPMTimeTxt.text = value
            nextPMTimeTxt.invalidate()
            nextPMTimeTxt.requestLayout()
            field = value
        }

    /**
     * Also updates the avatar through setAssignedTo. An empty name gives the accent colour and the
     * "Unknown" initials.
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
     * Inflating with attachToRoot true puts the layout under this view. The finally block recycles
     * the TypedArray even if a lookup fails.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixSummaryView,
            0, 0
        )
        try {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_maintenance_pm_card, this, true)

            noDataLayout = view.findViewById(R.id.noDataLayout)
            dataLayout = view.findViewById(R.id.dataLayout)

            nextPMText = view.findViewById(R.id.pmContentTxt)
            nextPMDateTxt = view.findViewById(R.id.date_tv)
            nextPMTimeTxt = view.findViewById(R.id.time_tv)
            avatarTxt = view.findViewById(R.id.user_avatar)
            techNameTxt = view.findViewById(R.id.userName_tv)
            roleTxt = view.findViewById(R.id.role_tv)

            nextPMListLabelTxt = view.findViewById(R.id.next5PM_tv)

            // The lambda reads listener when the tap happens, so a listener registered after
            // construction still receives taps.
            nextPMListLabelTxt.setOnClickListener{
                listener?.showMoreScheduledPM()
            }

        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * The avatar background must be a GradientDrawable, or the cast throws. Whatever
     * getRandomBgColor returns must be a string that Color.parseColor accepts.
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
            setContent(avatarTxt, CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden data panel takes up no space.
     */
    fun showNoData() {
        noDataLayout.visibility = View.VISIBLE
        dataLayout.visibility = View.GONE
    }


    /**
     * When showMoreData is true, the label text is rebuilt from the string resource with count on
     * every call. When it is false, the label is hidden but its old text is left unchanged.
     */
    fun showPMData(showMoreData : Boolean) {
        noDataLayout.visibility = View.GONE
        dataLayout.visibility = View.VISIBLE

        if(showMoreData) {
            nextPMListLabelTxt.text = context.resources.getString(R.string.nextUpcomingPM,count)
            show(nextPMListLabelTxt)
        } else {
            hide(nextPMListLabelTxt)
        }
    }

    /**
     * Receives taps on the next-PM label. The view holds only one such listener.
     */
    interface UpcomingPMListener {
        fun showMoreScheduledPM()
    }

    /**
     * Replaces any listener registered earlier, so only the latest one gets taps.
     */
    fun registerUpcomingPMListener(listener: UpcomingPMListener) {
        this.listener = listener
    }
}
