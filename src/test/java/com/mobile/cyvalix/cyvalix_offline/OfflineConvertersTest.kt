/*
 * Plain JUnit tests, with no Android runtime, round-trip the offline database's type converters.
 * Every ActionStatus and ActionSyncPattern goes to its stored id and back, and a widget map goes
 * to JSON and back.
 */
package com.mobile.cyvalix.cyvalix_offline

import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionStatus
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.ActionSyncPattern
import com.mobile.cyvalix.cyvalix_offline.OfflineDbConstants.WidgetDownloadStatus
import com.mobile.cyvalix.cyvalix_offline.db.converters.EnumConverters
import com.mobile.cyvalix.cyvalix_offline.db.converters.OfflineWidgetConverters
import com.mobile.cyvalix.cyvalix_offline.db.entities.OfflineWidgets
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OfflineConvertersTest {

    @Test
    fun enumsRoundTripThroughTheirIds() {
        val converters = EnumConverters()
        ActionStatus.values().forEach {
            // An ActionStatus is stored as its own id field, so changing an enum's id changes
            // stored data.
            assertEquals(it.id, converters.fromActionStatus(it))
            assertEquals(it, converters.toActionStatus(converters.fromActionStatus(it)))
        }
        ActionSyncPattern.values().forEach {
            // Checked for every ActionSyncPattern value.
            assertEquals(it, converters.toActionSyncPattern(converters.fromActionSyncPattern(it)))
        }
    }

    @Test
    fun widgetMapRoundTripKeepsOrderAndStatus() {
        val converters = OfflineWidgetConverters()
        // A linked map keeps insertion order, so comparing as lists also checks that the JSON
        // round trip keeps the order.
        val widgets = linkedMapOf(
            "tasks" to OfflineWidgets("tasks", WidgetDownloadStatus.DOWNLOADING, 5),
            "summary" to OfflineWidgets("summary", WidgetDownloadStatus.DOWNLOAD_FAILURE)
        )
        val back = converters.fromOfflineWidgetJson(converters.toOfflineWidgetJson(widgets))
        assertEquals(widgets.toList(), back.toList())
        // The JSON text "null" gives an empty map rather than a null one.
        assertTrue(converters.fromOfflineWidgetJson("null").isEmpty())
    }
}
