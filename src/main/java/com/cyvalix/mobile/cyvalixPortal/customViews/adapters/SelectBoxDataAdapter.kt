/*
 * Spinner adapter over the given label list whose item count is taken from valuesMap's size rather
 * than from that list.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.cyvalix.mobile.cyvalixPortal.R

class SelectBoxDataAdapter(private val valuesMap: LinkedHashMap<String, String>,context: Context, list: List<String>) : ArrayAdapter<String>(context, R.layout.spinner_item, list){

    override fun getCount(): Int {
        return valuesMap.size
    }

}
