/*
 * Subclasses map a module name to its offline widget use cases, keyed by widget name.
 */
package com.mobile.facilio.facilio_offline

import com.mobile.facilio.facilio_offline.base.BaseWidgetUseCase

import java.util.LinkedHashMap

abstract class OfflineWidgetBuilder(){

    abstract fun getSupportedOfflineWidgets(moduleName: String): LinkedHashMap<String,BaseWidgetUseCase>

}
