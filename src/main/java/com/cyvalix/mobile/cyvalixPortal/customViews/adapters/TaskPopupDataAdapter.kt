/*
 * Spinner adapter using the spinner_item layout that reports the separately passed ruListSize as
 * its item count, rather than the list's own length.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.cyvalix.mobile.cyvalixPortal.R

class TaskPopupDataAdapter (list: MutableList<String>, private val ruListSize: Int, context: Context) :
    ArrayAdapter<String>(context, R.layout.spinner_item, list) {

    override fun getCount(): Int {
        return ruListSize
    }
}
