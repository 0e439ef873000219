/*
 * A form field for a web link with an optional display name, written out as
 * {"name":...,"href":...}. initialize shows the link name when the config's showName flag is set
 * and a name exists, then shows any stored URL, and only then runs the base initialization.
 * updateValue and updateUrlName copy edits from the view into the form field, skip unchanged
 * non-empty input and redraw the view. getData checks the required flag before building the
 * object, while getFormRulesData builds it without any check.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.UrlListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.UrlView

import org.json.JSONObject

class UrlWidget(private val context: FragmentActivity, private val field: FormFieldWidget,
                private val isRuleField: Boolean,
                private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField,observer), UrlListener {

    private val _view: UrlView = UrlView(this, context)
    private val _viewModel: BaseViewModel

    init {
        // Obtained from ViewModelProvider with the activity as owner, so widgets of this activity
        // asking for BaseViewModel get the same instance.
        _viewModel = ViewModelProvider(context, BaseViewModel.BaseVMFactory()).get(BaseViewModel::class.java)
    }

    override val view: UrlView get() {
        return _view
    }

    override val viewModel: BaseViewModel get() {
        return _viewModel
    }

    /**
     * Site id changes have no effect on this widget.
     */
    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) { }

    override fun initialize() {

            //Showing Url Name if showName is true
            if (field.formField.config?.showName == true) {
                // setUrlName asserts non-null with !!, so it runs only when a name is present.
                if (!field.formField.urlLinkName.isNullOrEmpty()) {
                    setUrlName()
                }
            }

            //Setting Value if it's not empty
            if (!field.formField.value.isNullOrEmpty()){
                updateUI(field.formField.value)
            }


        super.initialize()
    }

    private fun setUrlName(){
        // Every caller either checks the name or sets it just before, so the !! does not see null.
        view.urlName = field.formField.urlLinkName!!
    }

    /**
     * An empty or null value always resets the field to "" and notifies the base, even if it was
     * already empty. A non-empty value is applied only when it differs, e.g. "a" over "a" does
     * nothing.
     */
    override fun updateValue(value: String?){
        if (value.isNullOrEmpty()){
            field.formField.value = ""
            updateUI(value)
            super.updateValue(value)
        }else if(field.formField.value != value){
            field.formField.value = value
            updateUI(value)
            super.updateValue(value)
        }
    }

    override fun updateUrlName(value: String) {
        // An empty name is always applied, while a non-empty one only when it changed.
        if (value.isEmpty()){
            field.formField.urlLinkName = ""
            setUrlName()
        }else if(field.formField.urlLinkName != value) {
            field.formField.urlLinkName = value
            setUrlName()
        }
    }


    private fun updateUI(value: String?) {
        view.setValue(value)
    }

    override fun getData(data: JSONObject): JSONObject {

        // Focus is dropped before the value is read, so anything the view does on losing focus
        // happens first.
        if (view.hasFocus()){
            view.clearFocus()
        }
        // A required empty field shows the error and returns an empty object; an optional one is
        // written as JSON null.
        if (fieldWidget.formField.value.isNullOrEmpty()){
            if (fieldWidget.formField.required == true){
                view.showError()
                return JSONObject()
            }
            data.putOpt(fieldWidget.formField.name, JSONObject.NULL)
        }else{
            val url = JSONObject()
            // org.json drops a key put with null, so a null link name leaves "name" out of the
            // object.
            url.put("name", fieldWidget.formField.urlLinkName)
            url.put("href", fieldWidget.formField.value)
            data.putOpt(fieldWidget.formField.name, url)
        }
        return data
    }

    override fun getFormRulesData(data: JSONObject): JSONObject {

        // Any non-null value, even "", is written without a required check; a null value writes
        // nothing.
        fieldWidget.formField.value?.let {
            val url = JSONObject()
            url.put("name", fieldWidget.formField.urlLinkName)
            url.put("href", fieldWidget.formField.value)
            data.putOpt(fieldWidget.formField.name, url)
        }
        return  data
    }
}
