/*
 * Builds a context whose resources use a given locale, which the base activity and fragment use
 * when they attach.
 */
package com.cyvalix.mobile.cyvalixCore.base

import android.content.Context
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class ContextWrapper(base: Context?) : android.content.ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, newLocale: Locale?): ContextWrapper {
            var context = context
            val res = context.resources

            val configuration = res.configuration
            // From API 24 the locale is also set as the whole locale list and as the process
            // default list. Older versions set only the single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(newLocale)

                val localeList = LocaleList(newLocale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)

                context = context.createConfigurationContext(configuration)
            } else {
                configuration.setLocale(newLocale)
                context = context.createConfigurationContext(configuration)
            }

            // createConfigurationContext returns a new context, which is wrapped here so callers
            // get this type.
            return ContextWrapper(context)
        }
    }
}
