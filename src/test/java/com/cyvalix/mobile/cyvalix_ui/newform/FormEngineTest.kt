/*
 * Robolectric tests build a bare FragmentActivity that hands out the lookup entry point, then
 * drive TextAreaWidget and LookupBaseWidget directly. Each test calls initialize, then
 * updateValue, setFormRules or onActivityResult, then reads getData. The expected results are: an
 * object with no keys when a required field is empty, an explicit null when an optional field is
 * empty, and the value otherwise. Form rules fired by a field are read from the activity-scoped
 * BaseFormViewModel, so that view model must come from the same activity the widget was built
 * with.
 */
package com.cyvalix.mobile.cyvalix_ui.newform

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.Constants.FORM_DISPLAYTYPE
import com.cyvalix.mobile.cyvalixCore.Constants.FormRuleEvents
import com.cyvalix.mobile.cyvalixCore.Constants.TriggerType
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.model.Action
import com.cyvalix.mobile.cyvalixCore.model.FormAction
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.BaseFormViewModel
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.viewModel.FormRule
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.LookupViewModel
import com.cyvalix.mobile.cyvalix_ui.newform.domain.LookupBaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TextAreaWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The form engine's field widgets as FormFieldsBuilder and SectionBuilder join them: a field's
 * value and rules, the form rules it triggers on the activity's BaseFormViewModel, and a lookup
 * picked in LookUpActivity coming back into the form data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormEngineTest {

    /** Plays the Hilt activity component for the widgets' entry points. */
    class FormTestActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        /**
         * One LookupViewModel per activity, returned by every lookupVM call.
         */
        private val lookupViewModel = LookupViewModel()
        override fun generatedComponent(): Any = object : LookupBaseWidget.LookupEntryPoint, GeneratedComponent {
            override fun lookupVM() = lookupViewModel
        }
    }

    private lateinit var activity: FormTestActivity
    private lateinit var observer: LifeCycleResultObserver

    @Before
    fun setUp() {
        // Set before the activity is built so that code reaching CoreDelegate.context finds the
        // application.
        CoreDelegate.context = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(FormTestActivity::class.java).setup().get()
        // The observer uses this activity's result registry, so results for a widget's picker are
        // registered against the test activity.
        observer = LifeCycleResultObserver(activity.activityResultRegistry)
    }

    private fun subjectField(required: Boolean) = FormField(
        id = 7, name = "subject", displayName = "Subject",
        displayTypeEnum = FORM_DISPLAYTYPE.TEXTBOX, formId = 3, required = required
    )

    @Test
    fun requiredEmptyFieldShowsErrorAndYieldsNoData() {
        // The third argument is false here and true in the rule test, the only test where a form
        // rule is emitted.
        val widget = TextAreaWidget(activity, FormFieldWidget(subjectField(true), 7), false, observer)
        widget.initialize()

        // The result has no keys at all, not even the description handed in, so an empty required
        // field yields an empty object.
        assertEquals(0, widget.getData(JSONObject().put("description", "x")).length())
        assertEquals(View.VISIBLE, widget.view.errorLayout.visibility)

        // A non-empty value hides the error again without another getData call.
        widget.updateValue("Leaking tap")
        assertEquals(View.GONE, widget.view.errorLayout.visibility)
        assertEquals("Leaking tap", widget.getData(JSONObject()).getString("subject"))
    }

    @Test
    fun ruleFieldTriggersFormRuleAndRuleActionsChangeTheField() {
        val widget = TextAreaWidget(activity, FormFieldWidget(subjectField(false), 7), true, observer)
        widget.initialize()
        val formViewModel = ViewModelProvider(activity)[BaseFormViewModel::class.java]
        val rules = mutableListOf<FormRule>()
        // Dispatchers.Unconfined starts collecting at once on this thread, so the collector is
        // subscribed before updateValue emits and the rule arrives synchronously.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            formViewModel.executeFormAction.collect { rules.add(it) }
        }
        widget.updateValue("Broken light")
        // Cancelling the collector stops it from running past the test.
        collector.cancel()
        // The rule names the trigger type, the form id (3) and the field id (7) from subjectField.
        assertEquals(listOf(FormRule(TriggerType.OnField, 3L, 7L)), rules)

        // Optional and empty: an explicit null. Made mandatory by a rule: the form stops here.
        widget.setFormRules(FormAction(action = Action("", FormRuleEvents.Set.value)))
        // An optional empty field is sent as JSON null rather than omitted.
        assertTrue(widget.getData(JSONObject()).isNull("subject"))
        widget.setFormRules(FormAction(action = Action("", FormRuleEvents.SetMandatory.value)))
        assertEquals(true, widget.updatedFormField.required)
        // Once the field is mandatory, the empty value gives a result with no keys, the same as a
        // field required from the start.
        assertEquals(0, widget.getData(JSONObject()).length())

        // Hide changes the view's visibility and also flags the field, so both checks are needed.
        widget.setFormRules(FormAction(action = Action("", FormRuleEvents.Hide.value)))
        assertEquals(View.GONE, widget.view.visibility)
        assertTrue(widget.updatedFormField.hideField)
    }

    @Test
    fun pickedLookupComesBackIntoTheFormData() {
        val field = FormField(
            id = 9, name = "category", displayName = "Category",
            displayTypeEnum = FORM_DISPLAYTYPE.LOOKUP_SIMPLE, formId = 3
        )
        val widget = LookupBaseWidget(activity, FormFieldWidget(field, 9), false, observer)
        widget.initialize()
        // Before any pick, the lookup field is present as JSONObject.NULL.
        assertEquals(JSONObject.NULL, widget.getData(JSONObject()).get("category"))

        // The picked id is kept as the string "42" in the field's value, while the form data turns
        // it into an object holding the numeric id.
        widget.onActivityResult(Intent().putExtra("selectedId", 42L), Activity.RESULT_OK)
        assertEquals("42", widget.updatedFormField.value)
        assertEquals(42L, widget.getData(JSONObject()).getJSONObject("category").getLong("id"))

        // A cancelled pick keeps the earlier choice.
        widget.onActivityResult(Intent().putExtra("selectedId", 5L), Activity.RESULT_CANCELED)
        // getFormRulesData carries the same lookup object as getData.
        assertEquals(42L, widget.getFormRulesData(JSONObject()).getJSONObject("category").getLong("id"))
    }
}
