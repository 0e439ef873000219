package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener

/**
 * A UrlView reports the link through updateValue and the link's display name through
 * updateUrlName.
 */
interface UrlListener : WidgetListener {
    fun updateUrlName(value: String)
}
