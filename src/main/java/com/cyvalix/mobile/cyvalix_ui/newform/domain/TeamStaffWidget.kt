/*
 * Stores an assignment JSON string holding user and team ids, and shows a label fetched by id
 * through LookupViewModel. showAssignment requests the user's label, or the team's when there is
 * no user. The selectedLookup observer puts the returned label in the view only when the result
 * carries this widget's id. A tap opens LookUpActivity through the observer, with this widget
 * registered as the listener. onActivityResult writes the picked user id back through updateValue.
 * getData and getFormRulesData copy the assignedTo and assignmentGroup keys to the top level of
 * the output.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.LookUpActivity
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.views.LookupBaseView
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import org.json.JSONException
import org.json.JSONObject

/**
 * Team/staff assignment field. Its value is {"assignedTo":{"id":..},"assignmentGroup":{"id":..}}
 * (see FormUtil); the view shows the assigned user, or the team when no user is set, and a tap
 * picks the user from the users lookup, limited to the form's site.
 */
class TeamStaffWidget(
    private val context: FragmentActivity,
    private val field: FormFieldWidget,
    private val isRuleField: Boolean,
    private val observer: LifeCycleResultObserver
) : BaseFieldWidget(context, field, isRuleField, observer), ActivityResultInterface {

    override val view: LookupBaseView = LookupBaseView(this, context)

    /**
     * The view model is fetched from the activity's Hilt component through the entry point each
     * time the property is read, not stored.
     */
    override val viewModel: LookupViewModel
        get() = EntryPointAccessors.fromActivity(context, LookupEntryPoint::class.java).lookupVM()

    /**
     * Starts from the site in preferences and is replaced by updateSiteId. It is passed to the
     * users lookup on each tap.
     */
    private var siteId = CyvalixUtil.getInstance().preference.siteId

    init {
        // Lookup results carry the widgetId they were requested for. Only this widget's results
        // set the label and end the progress started in showAssignment.
        viewModel.selectedLookup.observe(context) { lookUp ->
            if (lookUp.widgetId == widgetId) {
                view.setValue(lookUp.pickList.label)
                view.hideProgress()
            }
        }
    }

    override fun initialize() {
        showAssignment()
        super.initialize()
    }

    /**
     * A null or malformed value becomes an empty object, so a cleared field reads as having no
     * user and no team.
     */
    private fun getAssignment(): JSONObject = try {
        JSONObject(field.formField.value ?: "")
    } catch (e: JSONException) {
        JSONObject()
    }

    /**
     * A missing key, a value that isn't an object, or an id that isn't a number yields -1.
     */
    private fun getAssignedId(assignment: JSONObject, key: String): Long =
        assignment.optJSONObject(key)?.optLong("id", -1L) ?: -1L

    private fun showAssignment() {
        val assignment = getAssignment()
        val userId = getAssignedId(assignment, ASSIGNED_TO)
        val teamId = getAssignedId(assignment, ASSIGNMENT_GROUP)
        // The user wins over the team. {"assignedTo":{"id":12},"assignmentGroup":{"id":4}} fetches
        // user 12. With the assignedTo id null, group 4 is fetched instead. With neither set, the
        // label is cleared.
        when {
            userId > 0 -> {
                view.showProgress()
                viewModel.getLookupValue(widgetId, USERS, userId, -1L, "")
            }
            teamId > 0 -> {
                view.showProgress()
                viewModel.getLookupValue(widgetId, GROUPS, teamId, -1L, "")
            }
            else -> view.setValue("")
        }
    }

    override fun updateValue(value: String?) {
        // Only a changed string refreshes the label and is passed to the base widget.
        if (value != field.formField.value) {
            field.formField.value = value
            showAssignment()
            super.updateValue(value)
        }
    }

    override fun updateSiteId(value: String?, type: Constants.FormRuleEvents) {
        // The site reported by a rule event replaces the one the users lookup is limited to.
        siteId = checkIsLookupValue(value)
    }

    override fun onClick() {
        // This Intent only collects extras. Its extras become the "bundle" extra of the real
        // intent below.
        val bundle = Intent()
        bundle.putExtra("moduleName", USERS)
        bundle.putExtra("labelName", field.formField.displayName)
        bundle.putExtra("selectedSiteId", siteId)
        // The current user id preselects the lookup's entry, or -1 when no user is set.
        bundle.putExtra("selectedId", getAssignedId(getAssignment(), ASSIGNED_TO))
        bundle.putExtra("selectedLookUp", view.displayValue)
        bundle.putExtra("multiSelect", false)
        bundle.putExtra("params", "")
        val intent = Intent(context, LookUpActivity::class.java)
        intent.putExtra("bundle", bundle.extras)
        // The listener is set before the activity starts, so the result is routed to this widget's
        // onActivityResult.
        observer.setListener(this)
        observer.startActivity(intent)
        super.onClick()
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        // Results other than RESULT_OK leave the value unchanged. A missing or non-positive id is
        // stored as a null user id. The team entry is kept, or added as null, so both keys always
        // exist after a pick. Example: {"assignmentGroup":{"id":4}} with user 12 picked becomes
        // {"assignmentGroup":{"id":4},"assignedTo":{"id":12}}.
        if (resultCode == Activity.RESULT_OK) {
            val id = data?.getLongExtra("selectedId", -1L) ?: -1L
            val assignment = getAssignment()
            assignment.put(ASSIGNED_TO, JSONObject().put("id", if (id > 0) id else JSONObject.NULL))
            if (!assignment.has(ASSIGNMENT_GROUP)) {
                assignment.put(ASSIGNMENT_GROUP, JSONObject().put("id", JSONObject.NULL))
            }
            // Going through updateValue refreshes the label and passes the value on only when the
            // string actually changed.
            updateValue(assignment.toString())
        }
    }

    @Throws(JSONException::class)
    override fun getData(data: JSONObject): JSONObject {
        // A required field that checkIsTeamStaffValueSet rejects shows the error and returns an
        // empty object. An optional unset field falls through and copies whichever keys exist,
        // none for an empty value.
        if (!checkIsTeamStaffValueSet(field.formField.value)) {
            if (field.formField.required == true) {
                view.showError()
                return JSONObject()
            }
        }
        val assignment = getAssignment()
        // The keys are written at the top level of data, not under the field's name.
        for (key in listOf(ASSIGNED_TO, ASSIGNMENT_GROUP)) {
            if (assignment.has(key)) data.putOpt(key, assignment.get(key))
        }
        return data
    }

    @Throws(JSONException::class)
    override fun getFormRulesData(data: JSONObject): JSONObject {
        // Rules data gets the keys only when the value counts as set.
        if (checkIsTeamStaffValueSet(field.formField.value)) {
            val assignment = getAssignment()
            for (key in listOf(ASSIGNED_TO, ASSIGNMENT_GROUP)) {
                if (assignment.has(key)) data.putOpt(key, assignment.get(key))
            }
        }
        return data
    }

    /**
     * Lets this class, which Hilt does not construct, get LookupViewModel from the activity's
     * component.
     */
    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface LookupEntryPoint {
        fun lookupVM(): LookupViewModel
    }

    private companion object {
        const val ASSIGNED_TO = "assignedTo"
        const val ASSIGNMENT_GROUP = "assignmentGroup"
        const val USERS = "users"
        const val GROUPS = "groups"
    }
}
