/*
 * Shows a list of CustomButton rows in a RecyclerView under a divider, and routes each tapped
 * button to a CyvalixCustomButtonListener. Assigning list either feeds items to the current
 * adapter and shows the divider, or hides the divider and swaps in a new empty adapter. The
 * listAdapter setter attaches each adapter to the RecyclerView. The adapter reports taps back
 * through setOnActionClick.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomButton

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.custombutton.CustomButtonAdapter
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show

class CyvalixCustomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : LinearLayout(context, attrs, defaultStyle), CustomButtonAdapter.OnCustomButtonItemClickListener {

    private lateinit var recyclerView: RecyclerView
    var listener: CyvalixCustomButtonListener? = null
    private lateinit var divider: View

    /**
     * A non-empty value must be an ArrayList, or the cast throws. Null or empty hides the divider
     * and attaches a new adapter with no items.
     */
    var list: List<CustomButton>? = ArrayList()
        set(value) {
            Log.d("CustomButtonView"," $value")
            if (value?.isNotEmpty() == true) {
                divider.show()
                listAdapter.addItems(value as ArrayList<CustomButton>)
            } else {
                divider.hide()
                // Going through the setter attaches the empty adapter, so any rows shown before
                // are cleared.
                listAdapter = CustomButtonAdapter(this)
            }
            field = value
        }

    var listAdapter: CustomButtonAdapter = CustomButtonAdapter(this)
        set(value) {
            recyclerView.adapter = value
            recyclerView.invalidate()
            recyclerView.requestLayout()
            field = value
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixStateflowView,
            0, 0
        )

        try {
            val inflater = LayoutInflater.from(context)
            // With attachToRoot set to true, the inflated divider and list become children of this
            // view.
            val view = inflater.inflate(R.layout.layout_custom_buttton, this, true)
                divider =  view.findViewById(R.id.line)
            recyclerView =  view.findViewById(R.id.rvCustomButtons)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = listAdapter
            listAdapter.notifyDataSetChanged() // Update the adapter
        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }
    }

    /**
     * Checks run in order: formId 5 with no config goes to updateActionToForm, while formId 5 with
     * a config goes to configAction. With no listener, the tap is dropped.
     */
    override fun setOnActionClick(customButton: CustomButton) {
        when {
            customButton.formId > 0 && customButton.config == null -> listener?.updateActionToForm(customButton)
            customButton.config != null -> listener?.configAction(customButton.config!!)
            else -> listener?.updateAction(customButton.id)
        }
    }
}
