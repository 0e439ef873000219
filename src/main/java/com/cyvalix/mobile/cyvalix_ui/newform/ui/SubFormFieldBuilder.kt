/*
 * Wraps each sub-form in a SubFormFieldWidget and keys it by its position in the list. Every
 * widget gets the same name, activity, observer and rule field ids. The LinkedHashMap keeps
 * insertion order, so SubFormData iterates records 0, 1, 2… in input order. An empty list gives an
 * empty map.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.model.Form
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.SubFormData
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SubFormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import javax.inject.Inject

class SubFormFieldBuilder @Inject constructor(val context: FragmentActivity) {

    fun getSubFormFields(
        subFormName: String?,
        ruleFields: List<Long>,
        subFormFields: List<Form>,
        observer: LifeCycleResultObserver,
    ): SubFormData {
        val subForms = LinkedHashMap<Int, SubFormFieldWidget>()
        for (index in subFormFields.indices) {
            val subForm = SubFormFieldWidget(index, subFormName = subFormName, context = context, subForm = subFormFields[index], observer = observer, ruleFields = ruleFields)
            subForms[index] = subForm
        }
        return SubFormData(subForms)
    }
}
