/*
 * Shows a form inside a vertical container: it inflates a layout with a progress bar, a title, a
 * description and a widget container, then fills the container with widget views that the injected
 * SectionBuilder builds from a Form. setupForm shows the progress bar, builds the widgets with
 * this view as the load listener, and replaces the container's children. onLoaded hides the
 * progress bar. submitData reads the entered values back from the same SectionBuilder, so isV2 and
 * summaryResponse must be set before setupForm runs.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.formView

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.FormEngine
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.interfaces.IntentListener
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.SectionBuilder
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class CyvalixFormView : Hilt_CyvalixFormView, OnLoadListener {

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        val typeArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixFormView, 0, 0
        )

        // The lookups sit inside try so that the styled attribute array is recycled even if
        // inflation throws.
        try {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_form_view, this, true)
            pb = view.findViewById(R.id.progressBar)
            mainFieldTitle = view.findViewById(R.id.mainField_tv)
            mainFieldDesc = view.findViewById(R.id.mainFieldDesc_tv)
            parentLayout = view.findViewById(R.id.form_parent)
        } finally {
            invalidate()
            requestLayout()
            typeArray.recycle()
        }
    }


    var intentListener: IntentListener? = null
    lateinit var formEngine: FormEngine
    /**
     * Only read when setupForm builds widgets; changing it later has no effect on widgets already
     * shown.
     */
    var isV2: Boolean = false

    fun setupForm(
        form: Form,
        observer: LifeCycleResultObserver? = null,
        parentFilters: List<FormAction> = emptyList()
    ) {
        showProgressIndication()
        // With a null observer no widgets are built, so the container is just emptied and the
        // progress bar stays visible unless onLoaded is called.
        val formWidgets = observer?.let {
            sectionBuilder.getFormWidgets(
                form,
                form.id,
                it,
                summaryResponse,
                parentFilters,
                isV2,
                this
            )
        }
        parentLayout.removeAllViews()
        // Each widget is inserted at its own list index, which keeps SectionBuilder's order. A
        // null or empty list leaves the container empty.
        if (formWidgets?.isNotEmpty() == true) for (w in formWidgets.indices) parentLayout.addView(
            formWidgets[w].view, w
        )
    }


    var mainDesc: String? = null
        set(value) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the description view.
            if (!TextUtils.isEmpty(value)) {
                mainFieldDesc.show()
                mainFieldDesc.text = value
            } else {
                mainFieldDesc.hide()
            }
            field = value
            this.invalidate()
            this.requestLayout()
        }
    var mainField: String? = null
        set(value) {
            // Follows the same rule as mainDesc, applied to the title view.
            if (!TextUtils.isEmpty(value)) {
                mainFieldTitle.show()
                mainFieldTitle.text = value
            } else {
                mainFieldTitle.hide()
            }
            field = value
            this.invalidate()
            this.requestLayout()
        }

    @Inject
    lateinit var sectionBuilder: SectionBuilder

    private lateinit var pb: ProgressBar
    private lateinit var mainFieldTitle: TextView
    private lateinit var mainFieldDesc: TextView
    private lateinit var parentLayout: LinearLayout
    /**
     * Passed to SectionBuilder on each setupForm call.
     */
    var summaryResponse = JSONObject()

    fun showProgressIndication() {
        pb.show()
    }

    /**
     * This view passes itself to getFormWidgets, and this callback hides the progress bar that
     * setupForm showed.
     */
    override fun onLoaded() {
        pb.hide()
    }

    val submitData: JSONObject
        /**
         * Computed by SectionBuilder on every read and never cached here. It can throw
         * JSONException.
         */
        @Throws(JSONException::class)
        get() = sectionBuilder.getFormData()


    companion object {
        private const val TAG = "CyvalixFormView"
        enum class DATA_TYPE {
            STRING, LOOKUP, BOOLEAN, ENUM, FILE, DATE, DATE_TIME, UNKNOWN, NUMBER, MULTI_LOOKUP, DECIMAL, MULTI_ENUM
        }
    }

}
