package com.cyvalix.mobile.cyvalixCore.model

/**
 * Anything a screen builds a widget for (a form, a section, a field, a task navigator), known by
 * its id.
 */
abstract class Widget {
    abstract val id: Long
}
