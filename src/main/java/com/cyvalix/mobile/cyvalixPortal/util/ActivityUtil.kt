/*
 * Extension helpers for Android views and activities: swapping the fragment in a container,
 * putting HTML text into a TextView, toggling visibility, typed view lookup and layout inflation.
 * The plain functions marked with JvmName let callers use show and hide as ordinary calls.
 * setContent(textView, string) forwards to the extension and leaves hideIfNull false.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

fun AppCompatActivity.setFragment(fragment: Fragment, fragmentContainer: Int) {
    val fragmentTransaction = supportFragmentManager.beginTransaction()
    fragmentTransaction.replace(fragmentContainer, fragment)
    fragmentTransaction.commit()
}

/**
 * Null or empty input leaves the current text untouched and hides the view only when hideIfNull is
 * true; otherwise the HTML is parsed and trimmed of leading and trailing whitespace before being
 * shown.
 */
fun TextView.setContent(string: String?, hideIfNull: Boolean = false) {
    if (string != null && string.isNotEmpty()) {
        val spanned = Html.fromHtml(string)
        val trimmedSpanned = spanned.trim()
        text = trimmedSpanned
        show()
    } else if (hideIfNull) {
        hide()
    }
}

fun setContent(textView: TextView, string: String?) = textView.setContent(string)

fun View.visibility(flag :Boolean) {
    if (flag) {
        show()
    } else {
        hide()
    }
}
fun View.show() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * Only a VISIBLE view is changed to GONE, so an INVISIBLE view stays INVISIBLE and keeps its
 * space.
 */
fun View.hide() {
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }

}

fun <T : View> View.find(id: Int): T = findViewById(id)

fun <T : View> Activity.find(id: Int): T = findViewById(id)

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.getLayoutInflater(): LayoutInflater =
    this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

fun Context.inflateLayout(
    layoutId: Int, parent: ViewGroup? = null,
    attachToRoot: Boolean = false
): View = LayoutInflater.from(this).inflate(layoutId, parent, attachToRoot)
