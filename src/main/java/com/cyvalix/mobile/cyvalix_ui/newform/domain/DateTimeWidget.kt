/*
 * Keeps a date-time field's stored string, its DateView and the base widget in step. initialize
 * shows the stored value, and updateValue clears or replaces it and notifies the base widget.
 * getData and getFormRulesData send the value as a Long only when FormUtil.isDateValue accepts it
 * and it is above zero.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.FormUtil
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.DateView
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date and time field: the value is the picked moment in epoch milliseconds, sent as a number;
 * the picker sets the day and keeps the time of day the field already held.
 */
class DateTimeWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer) {

    override val view: DateView = DateView(this, context)

    override val viewModel: BaseViewModel =
        ViewModelProvider(context, BaseViewModel.BaseVMFactory())[BaseViewModel::class.java]

    init {
        // Display pattern for the view, with 24-hour hours in the device's default locale.
        view.dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    }

    override fun initialize() {
        view.setValue(field.formField.value)
        super.initialize()
    }

    override fun updateValue(value: String?) {
        // A null or empty value always clears the field to "" and notifies the base widget, even
        // when it was already empty.
        if (value.isNullOrEmpty()) {
            field.formField.value = ""
            view.setValue(value)
            super.updateValue(value)
        } else if (field.formField.value != value) {
            field.formField.value = value
            view.setValue(value)
            super.updateValue(value)
        }
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {}

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        val value = field.formField.value
        // Zero or a negative number counts as no date, e.g. "0" is treated like an empty field.
        if (FormUtil.isDateValue(value) && value!!.toLong() > 0) {
            data.putOpt(field.formField.name, value.toLong())
        } else {
            if (field.formField.required == true) {
                view.showError()
                // A required field without a valid date returns a new empty object instead of
                // data.
                return JSONObject()
            }
            // An optional field without a date is sent as an explicit JSON null, so the key is
            // present rather than absent.
            data.putOpt(field.formField.name, JSONObject.NULL)
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        val value = field.formField.value
        if (FormUtil.isDateValue(value) && value!!.toLong() > 0) {
            // Unlike getData, the key is left out entirely when there is no valid date.
            data.putOpt(field.formField.name, value.toLong())
        }
        return data
    }
}
