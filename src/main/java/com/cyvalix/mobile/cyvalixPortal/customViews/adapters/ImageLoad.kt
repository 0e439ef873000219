package com.cyvalix.mobile.cyvalixPortal.customViews.adapters

import android.widget.ImageView
import com.cyvalix.mobile.cyvalix_ui.util.Util

/** Loads an image of the app's server into the view, with the session headers; cyvalix_ui's loader does the work. */
fun ImageView.load(url: String) = with(Util) { load(url) }
