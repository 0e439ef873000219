/*
 * Hosts a summary card in a custom view: construction inflates a layout holding a ComposeView and
 * a message TextView, and setupSummaryCardView puts the builder's widget into the ComposeView and
 * then passes the response, navigator and status id to the builder. Refresh requests go to the
 * builder's view model, while showMsg and hideMsg toggle the message line separately from the
 * card.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder.SummaryCardBuilder
import com.cyvalix.mobile.cyvalix_ui.R
import com.google.gson.JsonElement
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CyvalixSummaryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_CyvalixSummaryCardView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var context: FragmentActivity

    /**
     * The builder gets the injected activity (set by the Hilt base constructor): inside a Hilt
     * fragment the Context passed to the view is a wrapper, not the activity.
     */
    private val summaryCardBuilder = SummaryCardBuilder(this.context)

    private lateinit var composeView: ComposeView

    private lateinit var msgTv: TextView

    init {
        // Here context is the constructor parameter, which shadows the injected property, so the
        // layout inflates with the view's own Context; the styled attributes are obtained but
        // never read.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.SummaryWidgetCardView, 0, 0
        ).apply {

            try {
                val inflater =
                    LinearLayout.inflate(
                        context,
                        com.cyvalix.mobile.cyvalixPortal.R.layout.summary_card_view,
                        this@CyvalixSummaryCardView
                    )
                composeView = inflater.findViewById(com.cyvalix.mobile.cyvalixPortal.R.id.compose_view_card)
                msgTv = inflater.findViewById(com.cyvalix.mobile.cyvalixPortal.R.id.tv_msg)
            } finally {
                // Sits in finally, so the TypedArray is recycled even when inflation or a lookup
                // throws.
                invalidate()
                requestLayout()
                recycle()
            }
        }
    }

    fun setupSummaryCardView(
        response: JsonElement,
        data: Navigator,
        statusId: Long = -1L,
    ) {
        val summaryCardWidget = summaryCardBuilder.summaryCardWidget

        // Each call replaces the ComposeView content; the field values reach the builder only
        // after the content is set.
        composeView.setContent {
            summaryCardWidget.getView()
        }
        // statusId falls back to -1 when the caller passes none.
        summaryCardBuilder.setSummaryFieldValue(response, data, statusId)
    }

    fun refreshSummaryWidget() {
        summaryCardBuilder.getViewModel().refreshSummaryWidget(true)
    }

    fun showMsg(message: String) {
        msgTv.text = message
        msgTv.visibility = VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the message line takes no layout space while hidden.
     */
    fun hideMsg() {
        msgTv.visibility = GONE
    }

}
