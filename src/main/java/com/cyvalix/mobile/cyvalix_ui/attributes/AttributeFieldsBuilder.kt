/*
 * Turns Attribute records into typed input widgets and later gathers their entered values into one
 * JSONArray. getAttributesFields fills a widget list that the builder owns, and getAttributesData
 * walks that same list, so it only reflects the most recent build.
 */
package com.cyvalix.mobile.cyvalix_ui.attributes

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.model.Attribute
import com.cyvalix.mobile.cyvalix_ui.attributes.domain.AttrBooleanWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.domain.AttrDateTimeWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.domain.AttrDecimalWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.domain.AttrNumberWidget
import com.cyvalix.mobile.cyvalix_ui.attributes.domain.AttrTextWidget
import org.json.JSONArray
import javax.inject.Inject

class AttributeFieldsBuilder @Inject constructor(val context : FragmentActivity) {

    private var baseWidgets = mutableListOf<BaseAttributeWidget>()

    fun getAttributesFields(fields: List<Attribute>): MutableList<BaseAttributeWidget> {
        // Clearing here means a second call replaces the earlier widgets. Because the method
        // returns this same list object, any list a caller kept from the last call is emptied too.
        baseWidgets.clear()
        fields.forEach { field ->
            // Field type codes: 1 text, 2 number, 3 decimal, 4 boolean, 6 date-time
            val widget: BaseAttributeWidget? = when(field.fieldType ?: 0) {
                1 ->  {
                    AttrTextWidget(context, AttributeWidget(field, field.id))
                }
                2 -> {
                    AttrNumberWidget(context, AttributeWidget(field, field.id))
                }
                3 -> {
                    AttrDecimalWidget(context, AttributeWidget(field, field.id))
                }
                4 -> {
                    AttrBooleanWidget(context, AttributeWidget(field, field.id))
                }
                6 -> {
                    AttrDateTimeWidget(context, AttributeWidget(field, field.id))
                }
                else -> {
                    // A null fieldType becomes 0 and lands here, as do unknown codes such as 5;
                    // they are skipped, so the result can be shorter than fields.
                    null
                }
            }
            widget?.let {
               baseWidgets.add(it)
            }

        }

        return baseWidgets
    }

    fun getAttributesData() : JSONArray {
        var datas = JSONArray()
        for (baseWidget  in baseWidgets) {
            datas = baseWidget.getData(datas)
            // Each widget receives the array built so far and returns the next one. If the result
            // prints as "[]", the loop stops early: with three widgets where the first returns an
            // empty array, the other two are never asked.
            if(datas == JSONArray() || datas.toString() == "[]"){
                return datas
            }
        }
        return datas
    }

}
