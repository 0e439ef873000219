/*
 * Shows a field's stored text in a NotesView and adds nothing else to the form. The value is
 * displayed once during initialization. Later value updates and site-id events are ignored, and
 * both data builders hand back the JSON they receive unchanged.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.NotesView
import org.json.JSONObject

class NotesWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver,
) : BaseFieldWidget(context, field, isRuleField, observer) {
    override val view = NotesView(context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    /**
     * Pushes a non-empty stored value into the view before the base initialization runs; a null or
     * empty value leaves the view as it was created.
     */
    override fun initialize() {
        if (!field.formField.value.isNullOrEmpty()) {
            updateUI(field.formField.value)
        }
        super.initialize()
    }


    private fun updateUI(value: String?) {
        view.setValue(value)
    }

    override fun updateValue(value: String?) {
    }

    /**
     * Returns the same object untouched, so submitted data never gains a key for this field.
     */
    override fun getData(data: JSONObject): JSONObject {
        return data
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {
        return data
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
    }
}
