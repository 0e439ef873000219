package com.cyvalix.mobile.cyvalix_ui.newform.ui.views

import android.content.Context
import android.util.AttributeSet
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.WidgetListener

/**
 * The signatures of a signature field, with an add link that asks the widget to open the
 * signature pad.
 */
class SignatureView(
    uiEventListener: WidgetListener?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FileView(uiEventListener, context, attrs, defStyleAttr)
