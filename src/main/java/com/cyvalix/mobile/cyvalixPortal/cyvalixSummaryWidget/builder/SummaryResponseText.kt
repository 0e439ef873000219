package com.cyvalix.mobile.cyvalixPortal.cyvalixSummaryWidget.builder

import com.cyvalix.mobile.cyvalixCore.util.getString
import com.google.gson.JsonElement

/** The card's title: the record's subject, or its name for modules without one. */
internal fun JsonElement.getSubject(): String = getString("subject").ifEmpty { getString("name") }

internal fun JsonElement.getDescription(): String = getString("description")
