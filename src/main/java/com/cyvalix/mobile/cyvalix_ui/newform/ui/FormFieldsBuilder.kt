/*
 * Turns a list of form field definitions into a section of input widgets, one widget per field
 * whose display type is recognised. getFormFields first sorts the caller's list in place by
 * display order, then walks it once and builds a widget for each field. Every widget shares the
 * same activity, the same result observer and a flag saying whether its field id is in the rule
 * list. Each built widget goes into an ordered map of all widgets. Some also go into a second map
 * for site, lookup, asset/space and staff fields, or a third map for facility booking slots, and
 * all three maps are returned together.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.ui

import androidx.fragment.app.FragmentActivity

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.Constants.FORM_DISPLAYTYPE
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.FormFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.data.model.SectionData
import com.cyvalix.mobile.cyvalix_ui.newform.domain.AssetSpaceWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.AttachmentWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.CommentWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.DateTimeWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.DateWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.DecimalWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.DecisionBoxWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.DurationWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.FileWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.LookupBaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.LookupWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.MultiLookupBaseWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.MultiSelectBoxWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.NotesWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.NumberWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.PhotoWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.RadioWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SelectBoxWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SignatureWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.SiteWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TeamStaffWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TextAreaWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.TimeSlotWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.UrlWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.base.BaseFieldWidget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver

import javax.inject.Inject

/**
 * Builds form section widgets and holds the injected activity that every widget it creates
 * receives as its context.
 */
class FormFieldsBuilder @Inject constructor(
    val context: FragmentActivity,
) {

    /**
     * Returns SectionData holding three insertion-ordered maps keyed by field id: every widget,
     * the site-related subset, and the booking-slot subset. The formFields list is reordered in
     * place, so the caller sees it sorted afterwards. A field is flagged as a rule field only when
     * its id appears in ruleFields. When isSiteNeeded is false, the field named siteId gets no
     * widget and appears in none of the maps.
     */
    fun getFormFields(
        ruleFields: List<Long>,
        formFields: MutableList<FormField>,
        observer: LifeCycleResultObserver,
        isSiteNeeded: Boolean = true,
    ): SectionData {

        // linkedMapOf keeps insertion order, so this map follows the sorted display order. A
        // repeated field id keeps the first position but holds the last widget.
        val data = linkedMapOf<Long, BaseFieldWidget>()

        // Collects widgets for the siteId field, non-pick-list simple lookups, asset/space
        // choosers and team staff assignment. It is filled during the same loop, so the
        // booking-slot branch can only see entries from fields sorted before it.
        val site = linkedMapOf<Long, BaseFieldWidget>()

        // Holds only TimeSlotWidget entries, one per facility booking slot field.
        val facilitySlot = linkedMapOf<Long, BaseFieldWidget>()

        // Reused across loop iterations. Every branch of the when below assigns it, including null
        // for unhandled types, so a widget built for one field is never added again under the next
        // field.
        var baseFieldWidget: BaseFieldWidget? = null


        // A size above one already implies non-empty, so lists of zero or one element are left
        // unsorted and unchanged.
        if (formFields.isNotEmpty() && formFields.size > 1) {
            // sortBy is stable, so fields with equal order keep their relative positions. A null
            // displayOrder sorts as 0. For example, orders [3, null, 1] become [null, 1, 3], and
            // any negative order would land before the null ones.
            formFields.sortBy { formField ->

                formField.displayOrder?.let {
                    return@sortBy formField.displayOrder
                }
                return@sortBy 0

            }
        }

        for (formField in formFields) {

            // A missing display type becomes UNKNOWN. UNKNOWN has no branch below, so it reaches
            // the else case and the field gets no widget.
            val displayType: Constants.FORM_DISPLAYTYPE =
                formField.displayTypeEnum ?: Constants.FORM_DISPLAYTYPE.UNKNOWN

            when (displayType) {

                // Plain text box, text area and large text all share the same multi-line text
                // widget.
                FORM_DISPLAYTYPE.TEXTBOX, FORM_DISPLAYTYPE.TEXTAREA, FORM_DISPLAYTYPE.LARGE_TEXT ->
                    baseFieldWidget =
                        TextAreaWidget(
                            context,
                            FormFieldWidget(field = formField, id = formField.id),
                            ruleFields.contains(formField.id),
                            observer
                        )

                FORM_DISPLAYTYPE.NUMBER ->
                    baseFieldWidget =
                        NumberWidget(
                            context,
                            FormFieldWidget(field = formField, id = formField.id),
                            ruleFields.contains(formField.id),
                            observer
                        )


                FORM_DISPLAYTYPE.DECIMAL ->
                    baseFieldWidget = DecimalWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )


                // Only a data type of exactly MULTI_ENUM selects the multi-select widget. Any
                // other value, including a null field or data type, falls back to the single
                // select box.
                FORM_DISPLAYTYPE.SELECTBOX ->
                    baseFieldWidget = if (formField.field?.dataTypeEnum == "MULTI_ENUM") {
                        MultiSelectBoxWidget(
                            context,
                            FormFieldWidget(field = formField, id = formField.id),
                            ruleFields.contains(formField.id),
                            observer
                        )
                    } else {
                        SelectBoxWidget(
                            context,
                            FormFieldWidget(field = formField, id = formField.id),
                            ruleFields.contains(formField.id),
                            observer
                        )
                    }

                FORM_DISPLAYTYPE.LOOKUP_SIMPLE -> {
                    // The field is recognised by its name rather than by its display type, so any
                    // simple lookup named siteId goes down this path.
                    if (formField.name == "siteId") {
                        baseFieldWidget =
                            if (isSiteNeeded) SiteWidget(
                                context,
                                FormFieldWidget(field = formField, id = formField.id),
                                ruleFields.contains(formField.id),
                                observer
                            ) else null
                        // Only a created SiteWidget is registered in the site map. When sites are
                        // not needed, the null widget also keeps this field out of the map of all
                        // widgets.
                        if (baseFieldWidget != null) site[formField.id] = baseFieldWidget
                    } else {
                        baseFieldWidget =
                            if (formField.field?.lookupModule?.type == Constants.LookupTypes.PICK_LIST) {
                                LookupWidget(
                                    context,
                                    FormFieldWidget(field = formField, id = formField.id),
                                    ruleFields.contains(formField.id),
                                    observer
                                )
                            } else {
                                LookupBaseWidget(
                                    context,
                                    FormFieldWidget(field = formField, id = formField.id),
                                    ruleFields.contains(formField.id),
                                    observer
                                ).also { site[formField.id] = it }
                            }

                    }
                }

                // Multi-value simple lookups are never added to the site map, so the booking-slot
                // scan cannot read them.
                FORM_DISPLAYTYPE.MULTI_LOOKUP_SIMPLE ->
                    baseFieldWidget = MultiLookupBaseWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )


                // Work-order asset/space choosers and plain space choosers share one widget type.
                FORM_DISPLAYTYPE.WOASSETSPACECHOOSER, FORM_DISPLAYTYPE.SPACECHOOSER -> {
                    baseFieldWidget = AssetSpaceWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                    // Asset/space widgets are registered in the site map as well as the map of all
                    // widgets.
                    if (baseFieldWidget != null) site[formField.id] = baseFieldWidget
                }

                FORM_DISPLAYTYPE.ATTACHMENT ->
                    baseFieldWidget = AttachmentWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.FILE ->
                    baseFieldWidget = FileWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.IMAGE, FORM_DISPLAYTYPE.PHOTO ->
                    baseFieldWidget = PhotoWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.SIGNATURE ->
                    baseFieldWidget = SignatureWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.NOTES ->
                    baseFieldWidget = NotesWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.DECISION_BOX ->
                    baseFieldWidget = DecisionBoxWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.RADIO ->
                    baseFieldWidget = RadioWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )

                FORM_DISPLAYTYPE.TEAMSTAFFASSIGNMENT -> {
                    baseFieldWidget = TeamStaffWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                    // Team staff widgets are registered in the site map as well as the map of all
                    // widgets.
                    if (baseFieldWidget != null) site[formField.id] = baseFieldWidget
                }

                // Ticket notes are shown with the comment widget, not the notes widget used by the
                // NOTES type.
                FORM_DISPLAYTYPE.TICKETNOTES -> {
                    baseFieldWidget = CommentWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                }

                FORM_DISPLAYTYPE.DATE -> {
                    baseFieldWidget = DateWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                }

                FORM_DISPLAYTYPE.DATETIME -> {
                    baseFieldWidget = DateTimeWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                }

                FORM_DISPLAYTYPE.DURATION -> {
                    baseFieldWidget = DurationWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                }

                FORM_DISPLAYTYPE.URL_FIELD -> {
                    baseFieldWidget = UrlWidget(
                        context,
                        FormFieldWidget(field = formField, id = formField.id),
                        ruleFields.contains(formField.id),
                        observer
                    )
                }

                // The slot widget receives the facility already chosen in the form. It can only
                // find it when the facility field is sorted before this field and was put into the
                // site map.
                FORM_DISPLAYTYPE.FACILITY_BOOKING_SLOTS -> {

                    // Setting Previously Selected Facility ID
                    var previouslySelctedFacilityId = -1L
                    // Entries are scanned in insertion order and every site entry named facility
                    // is checked. A later match with a numeric value replaces an earlier one. For
                    // example, a value of "42" yields 42. A null or non-numeric value such as
                    // "abc" leaves the previous result in place, which stays -1 when nothing
                    // matches.
                    if (site.values.isNotEmpty()) {
                        for (sites in site.values) {
                            if (sites.fieldWidget.formField.name == "facility") {
                                sites.fieldWidget.formField.value?.toLongOrNull()?.let {
                                    previouslySelctedFacilityId = it
                                }
                            }
                        }
                    }

                    // Handle TimeSlot Widget Case
                    baseFieldWidget =
                        TimeSlotWidget(
                            previouslySelctedFacilityId,
                            context,
                            FormFieldWidget(field = formField, id = formField.id),
                            ruleFields.contains(formField.id),
                            observer
                        )

                    // The slot widget is recorded in the booking-slot map as well as in the map of
                    // all widgets.
                    if (baseFieldWidget != null) facilitySlot[formField.id] = baseFieldWidget
                }

                else -> {
                    // Clearing the variable here is what keeps the previous field's widget from
                    // being stored again under this unhandled field.
                    baseFieldWidget = null
                }
            }

            // Every non-null widget is stored here, including the ones also put in the site or
            // slot maps, so the same widget object can appear in two of the returned maps. The key
            // is the id of the form field the widget wraps, which is the id of the field being
            // processed.
            if (baseFieldWidget != null) data[baseFieldWidget.fieldWidget.formField.id] =
                baseFieldWidget
        }
        // Arguments are passed by position, in this order: all widgets, the site subset, then the
        // booking-slot subset.
        return SectionData(data, site, facilitySlot)
    }


}
