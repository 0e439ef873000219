package com.cyvalix.mobile.cyvalixPortal.forms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R
import org.robolectric.Shadows.shadowOf

/** Waiting on the app's threads and finding the form's views as a user sees them. */
object FormTestSupport {

    fun <T : Any> waitFor(what: String, seconds: Int = 20, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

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
}
