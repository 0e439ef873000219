package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.util.AttributeSet
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener

/**
 * The site field: the chosen site's name, a progress bar while it loads, and a tap that asks the
 * widget to open the site picker.
 */
class SiteView(
    widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LookupBaseView(widgetListener, context, attrs, defStyleAttr)
