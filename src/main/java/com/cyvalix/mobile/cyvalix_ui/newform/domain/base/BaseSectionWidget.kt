/*
 * Contract for section widgets that group fields. Subclasses build themselves, take a batch of
 * rule actions, write their data and rule-trigger data into a shared JSONObject, and show or hide
 * a progress indicator.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.base

import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.Widget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import org.json.JSONException
import org.json.JSONObject

abstract class BaseSectionWidget(
    private val context: FragmentActivity,
    private val data: Widget,
    private val observer: LifeCycleResultObserver
) : BaseWidget(context, data, observer) {

    abstract override fun initialize()
    abstract fun setActionRules(actions: List<FormAction>)
    @Throws(JSONException::class)
    abstract fun getData(data: JSONObject): JSONObject
    @Throws(JSONException::class)
    abstract fun getFormRulesData(actionType: Constants.TriggerType, data: JSONObject): JSONObject
    abstract fun showProgress()
    abstract fun hideProgress()
}
