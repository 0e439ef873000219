package com.cyvalix.mobile.cyvalixPortal.forms

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.testsupport.views
import com.cyvalix.mobile.cyvalix_ui.R

/** The text box of the form field labelled [label] (the label shows the display name, "*" marks a required one). */
fun textField(root: View, label: String): EditText? = views(root).filterIsInstance<ViewGroup>().firstOrNull { group ->
    group.findViewById<TextView>(R.id.uinew_text_area_label)?.text?.toString()?.trimEnd('*', ' ') == label
}?.findViewById(R.id.uinew_text_area_et)

/** Types [text] into the field as a user does: focus, type, and leave the field. */
fun type(field: EditText, text: String) {
    field.requestFocus()
    field.setText(text)
    field.clearFocus()
}
