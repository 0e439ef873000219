/*
 * Shows one failure report as three sections (problem, cause and remedy) in a LinearLayout
 * inflated from failure_report_view. Construction binds the text and icon views and routes taps on
 * the delete and edit icons to an optional listener. setFailureReport reads each section as a JSON
 * string inside the given element, parses it, and writes the failure code and description into
 * that section's views. The cause and remedy sections switch between filled and placeholder
 * states, so the same view can be bound again with new data.
 */
package com.cyvalix.mobile.cyvalixPortal.failureReport

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonElement
import com.google.gson.JsonParser

class FailureReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvProblem: TextView
    lateinit var tvProblemDesc: TextView

    lateinit var tvCauseTitle: TextView
    lateinit var tvCause: TextView
    lateinit var tvCauseDescTitle: TextView
    lateinit var tvCauseDesc: TextView

    lateinit var tvRemedyTitle: TextView
    lateinit var tvRemedy: TextView
    lateinit var tvRemedyDescTitle: TextView
    lateinit var tvRemedyDesc: TextView

    lateinit var delete: ImageView
    lateinit var edit: ImageView

    /**
     * While this is null, taps on the delete and edit icons do nothing; the host sets it to react
     * to them.
     */
    var failureReportListener: FailureReportListener? = null

    interface FailureReportListener {
        fun onDelete()
        fun onEdit()
    }

    /**
     * The styled attributes are only opened and recycled; none are read.
     */
    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.FailureReportView, 0, 0
        ).apply {

            val inflater = LinearLayout.inflate(context, R.layout.failure_report_view, this@FailureReportView)

            tvProblem = inflater.findViewById(R.id.tvProblem)
            tvProblemDesc = inflater.findViewById(R.id.tvProblemDesc)

            tvCauseTitle = inflater.findViewById(R.id.tvCauseTitle)
            tvCause = inflater.findViewById(R.id.tvCause)
            tvCauseDescTitle = inflater.findViewById(R.id.tvCauseDescTitle)
            tvCauseDesc = inflater.findViewById(R.id.tvCauseDesc)

            tvRemedyTitle = inflater.findViewById(R.id.tvRemedyTitle)
            tvRemedy = inflater.findViewById(R.id.tvRemedy)
            tvRemedyDescTitle = inflater.findViewById(R.id.tvRemedyDescTitle)
            tvRemedyDesc = inflater.findViewById(R.id.tvRemedyDesc)

            delete = inflater.findViewById(R.id.ivDelete)
            edit = inflater.findViewById(R.id.ivEdit)

            // The listener is read at tap time, so it can be set or replaced after construction.
            delete.setOnClickListener {
                failureReportListener?.onDelete()
            }

            edit.setOnClickListener {
                failureReportListener?.onEdit()
            }
            recycle()
        }
    }

    fun setFailureReport(it: JsonElement) {
        // The section arrives as a string, so it is parsed again; with Gson an empty string or the
        // text null parses to JSON null, which marks the section as absent.
        val fProblem = JsonParser.parseString(it.getStringSubData("failureProblem", "", true))
        // There is no else branch here, so when the problem is absent both problem fields keep
        // whatever text they already hold.
        if (fProblem.isJsonNull.not()) {
            tvProblem.text = fProblem.get("failureCode").getString("code")
            // An empty description shows three dashes instead of a blank line.
            if (fProblem.get("failureCode").getString("description").isNotEmpty()) {
                tvProblemDesc.text = fProblem.get("failureCode").getString("description")
            } else {
                tvProblemDesc.text = "---"
            }
        }

        val fCause = JsonParser.parseString(it.getStringSubData("failureCause", "", true))
        if (fCause.isJsonNull.not()) {
            tvCause.text = fCause.get("failureCode").getString("code")
            if (fCause.get("failureCode").getString("description").isNotEmpty()) {
                tvCauseDesc.text = fCause.get("failureCode").getString("description")
            } else {
                tvCauseDesc.text = "---"
            }
            tvCause.show()
            tvCauseTitle.show()
            tvCauseDescTitle.show()
            // The colour is reset on every bind because the absent branch turns this field gray.
            tvCauseDesc.setTextColor(ContextCompat.getColor(context, R.color.darkBlue))
        } else {
            // The description field stays visible to carry the placeholder text, while the code
            // and both titles are hidden.
            tvCause.hide()
            tvCauseTitle.hide()
            tvCauseDescTitle.hide()
            tvCauseDesc.text = "Cause has not been added"
            tvCauseDesc.setTextColor(ContextCompat.getColor(context, R.color.desc_gray))
        }

        // Follows the cause pattern: the same parsing, dash fallback and colour switch between
        // filled and placeholder states.
        val fRemedy = JsonParser.parseString(it.getStringSubData("failureRemedy", "", true))
        if (fRemedy.isJsonNull.not()) {
            tvRemedy.text = fRemedy.get("failureCode").getString("code")
            if (fRemedy.get("failureCode").getString("description").isNotEmpty()) {
                tvRemedyDesc.text = fRemedy.get("failureCode").getString("description")
            } else {
                tvRemedyDesc.text = "---"
            }
            tvRemedy.show()
            tvRemedyTitle.show()
            tvRemedyDescTitle.show()
            tvRemedyDesc.setTextColor(ContextCompat.getColor(context, R.color.darkBlue))
        } else {
            tvRemedyDesc.text = "Remedy has not been added"
            tvRemedyDesc.setTextColor(ContextCompat.getColor(context, R.color.desc_gray))
            tvRemedy.hide()
            tvRemedyTitle.hide()
            tvRemedyDescTitle.hide()
        }

    }

}
