package com.cyvalix.mobile.cyvalixCore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Form(
    val name: String? = null,
    val displayName: String? = null,
    val module: Module? = null,
    var ruleFieldIds: List<Long>? = listOf(),
    override var id: Long = 0,
    var sections: List<FormSection>? = listOf()
) : Widget(), Parcelable {
    // Copies the form, duplicating each of its sections
    constructor(form: Form) : this(
        name = form.name,
        displayName = form.displayName,
        module = form.module,
        ruleFieldIds = form.ruleFieldIds,
        id = form.id,
        sections = mutableListOf<FormSection>().apply {
            // A null sections list yields an empty list, not null. Each section is passed through
            // FormSection(it), while module and ruleFieldIds keep the source form's references.
            form.sections?.forEach {
                add(FormSection(it))
            }
        }.toList()
    )
}
