package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.util.AttributeSet
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener

/**
 * The list of files of a Photo field, with an add link that asks the widget to pick one.
 */
class PhotoView(
    widgetListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FileView(widgetListener, context, attrs, defStyleAttr)
