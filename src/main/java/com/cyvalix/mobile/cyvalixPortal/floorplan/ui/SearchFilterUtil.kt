/*
 * Holds the module keys and numeric filter codes used by search, with lookups that turn each into
 * a display label, plus a test for null-like strings.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

object SearchFilterUtil {

    object MODULE_NAMES {

        const val DESKS_MODULE = "desks"
        const val PARKING_MODULE = "parkingstall"
        const val ALL_MODULE = "all"
        const val LOCKERS_MODULE = "lockers"
        const val EMPLOYEE_MODULE = "employee"
        const val SPACE_MODULE = "space"

        /**
         * Unknown keys give an empty label; ALL_MODULE maps to lowercase "all" and SPACE_MODULE to
         * "Room".
         */
        fun getDisplayName(moduleName: String): String {
            return when (moduleName) {
                DESKS_MODULE -> "Desks"
                PARKING_MODULE -> "Parking"
                ALL_MODULE -> "all"
                LOCKERS_MODULE -> "Lockers"
                EMPLOYEE_MODULE -> "Employee"
                SPACE_MODULE -> "Room"
                else -> ""
            }
        }
    }

    object FILTER_TYPE {
        const val ALL = 0
        const val DESK_HOT = 1
        const val DESK_HOTELING = 2
        const val DESK_ASSIGNABLE = 3
        const val LOCKER_VACANT = 4
        const val LOCKER_ASSIGNED = 5
        const val PARKING_VACANT = 6
        const val PARKING_ASSIGNED = 7
        const val EMPLOYEE_SEATED = 8
        const val EMPLOYEE_UNSEATED = 9
        const val EMPLOYEE_ALL = 10
        const val ROOM = 11

        /**
         * Several codes share a label: LOCKER_VACANT and PARKING_VACANT both give "Vacant", and
         * ALL, EMPLOYEE_ALL and any unlisted code such as 12 give "All".
         */
        fun getDisplayName(filterType: Int): String {
            return when (filterType) {
                DESK_HOT -> "Hot"
                DESK_HOTELING -> "Hoteling"
                DESK_ASSIGNABLE -> "Assignable"
                LOCKER_VACANT, PARKING_VACANT -> "Vacant"
                LOCKER_ASSIGNED -> "Assigned"
                PARKING_ASSIGNED -> "Occupied"
                EMPLOYEE_SEATED -> "Seated"
                EMPLOYEE_UNSEATED -> "Unseated"
                EMPLOYEE_ALL -> "All"
                ROOM -> "Capacity"
                else -> "All"
            }
        }
    }

    /**
     * The "null" match ignores case, so "NULL" gives true, but whitespace is not trimmed, so " "
     * gives false.
     */
    fun isEmptyString(string: String?): Boolean {
        // True - null, empty string, 'null'
        // False - proper string
        return (string == null || string.isEmpty() || string.equals(
            "null",
            ignoreCase = true
        ) || string == "")
    }

}
