/*
 * Declares what an attachment widget view model must do. Subclasses load a widget's attachments
 * into attachmentsData and report the result of each add through _addAttachmentStatus. Observers
 * read that result from the read-only addAttachmentStatus flow.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.data.viewmodel.baseViewModel

import androidx.lifecycle.MediatorLiveData
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.db.entities.OfflineAttachment
import com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel.base.BaseViewModel
import java.io.InputStream
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class AttachmentWidgetVM : BaseViewModel() {

    var attachmentsData = MediatorLiveData<AttachmentVMData>()

    /**
     * This flow has no replay or buffer, so a status emitted while nothing is collecting is
     * dropped. Collectors must subscribe before addAttachment runs.
     */
    var _addAttachmentStatus = MutableSharedFlow<AddAttachmentStatus>()
        protected set
    val addAttachmentStatus = _addAttachmentStatus.asSharedFlow()

    abstract fun getAttachments(
        widgetId: Int,
        moduleName: String,
        parentModuleName: String,
        parentRecordId: Long,
        widgetType : AppConstants.WidgetType
    )
    abstract fun addAttachment(widgetId: Int, offlineAttachment: OfflineAttachment, body: InputStream)
}
