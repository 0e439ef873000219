package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomButton

import com.cyvalix.mobile.cyvalixCore.model.Config
import com.cyvalix.mobile.cyvalixCore.model.CustomButton

/**
 * Exactly one of these is called per button tap, chosen by
 * CyvalixCustomButtonView.setOnActionClick.
 */
interface CyvalixCustomButtonListener {
    fun updateActionToForm(customButton: CustomButton)
    fun updateAction( id: Long)
    fun configAction( config:Config)

}
