/*
 * Hosts attribute input views inside an inflated layout and exposes their collected values. Hilt
 * supplies the AttributeFieldsBuilder. setupAttributes asks it for widgets and places their views
 * in the form container. getSubmitData later asks the same builder for data, so it covers only the
 * widgets from the latest setup call.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.cyvalix.mobile.cyvalixCore.model.Attribute
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.facilioutil.utilities.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONArray
import javax.inject.Inject

@AndroidEntryPoint
class AttributesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    Hilt_AttributesView(context, attributeSet, defStyleAttr) {

    @Inject
    lateinit var attributeFieldsBuilder: AttributeFieldsBuilder

    private lateinit var pb: ProgressBar
    private lateinit var parentLayout : LinearLayout

    init {
        val attrStyle = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.AttributesView, 0, 0
        )
        // The finally block recycles the TypedArray and requests layout whether or not inflation
        // succeeds.
        try {
            // Inflating with attachToRoot true adds the layout under this view and returns this
            // view, so both lookups search the inflated tree.
            val v = LayoutInflater.from(context).inflate(R.layout.layout_attributes_view, this, true)

            pb = v.findViewById(R.id.progressBar)
            parentLayout = v.findViewById(R.id.form_parent)
        } finally {
            invalidate()
            requestLayout()

            attrStyle.recycle()
        }
    }

    fun setupAttributes(attributes: List<Attribute>) {
        showProgressIndication()
        val attributesFields = attributeFieldsBuilder.getAttributesFields(attributes)
        // initialize runs on every widget before any w.view is read in the loop below.
        attributesFields.forEach { widget ->
            widget.initialize()
        }
        // Removing the old views first makes repeated calls replace the form rather than stack
        // onto it.
        parentLayout.removeAllViews()

        with(attributesFields) {
            if(isNotEmpty()) {
                forEachIndexed { i, w ->
                    val view = w.view
                    // setPadding takes pixels and also resets the left, top and right padding to
                    // 0.
                    view.setPadding(0,0,0,20)
                    parentLayout.addView(view, i)
                }
            }
        }

        // Showing and hiding happen in the same synchronous call, so the bar is hidden again
        // before the method returns unless a step above throws.
        hideProgressIndication()
    }

    fun showProgressIndication() {
        pb.show()
    }

    fun hideProgressIndication() {
        pb.hide()
    }

    fun getSubmitData(): JSONArray {
        return attributeFieldsBuilder.getAttributesData()
    }
}
