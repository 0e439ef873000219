/*
 * Declares an empty TaskWidgetAdapter class with no members or behavior.
 */
package com.cyvalix.mobile.cyvalixPortal.woTasks.ui

class TaskWidgetAdapter
