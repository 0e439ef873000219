/*
 * Base bottom sheet that makes every subclass supply updateAnalyticsTracker.
 */
package com.cyvalix.mobile.cyvalixCore.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    abstract fun updateAnalyticsTracker();
}
