/*
 * Base for summary widgets: each instance takes a fresh id from View.generateViewId when it is
 * built, and subclasses decide where the view model comes from.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.domain.base

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

abstract class BaseSummaryWidget constructor(
    private val context: FragmentActivity,
) {

    protected var widgetId: Int = View.generateViewId()

    abstract fun getViewModel(): ViewModel
}
