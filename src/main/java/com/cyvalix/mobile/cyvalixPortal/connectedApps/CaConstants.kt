/*
 * Groups the keys and default numbers for the connected-app dialog, the navigation action types
 * and the dialog actions.
 */
package com.cyvalix.mobile.cyvalixPortal.connectedApps

object CaConstants {
    object ConnectedAppDialog {
        /**
         * Read as a percentage of screen height.
         */
        const val DEFAULT_CA_DIALOG_HEIGHT = 50
        /**
         * A multiplier rather than a percentage, so 1 keeps the full screen width.
         */
        const val DEFAULT_CA_DIALOG_WIDTH = 1
        const val CA_WIDGET_HEIGHT = "widgetHeight"
    }

    object NavigationActionTypes {
        const val CONNECTED_APP = "Connected App"
        const val REDIRECT_URL = "Redirect URL"
    }

    object ConnectedAppActions {
        const val ACTION_TYPE = "actionType"

        const val HIDE = "hide"
        const val RESIZE = "resize"

    }
}
