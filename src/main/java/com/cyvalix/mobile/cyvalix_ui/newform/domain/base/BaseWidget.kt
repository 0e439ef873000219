/*
 * Base for all form widgets. It holds a generated view id and builds camera and gallery intents
 * for attaching files. showFileChooser calls createImageFile, which records the temp photo path in
 * currentPhotoPath; removeEmptyFile later uses that path to delete an unused capture. Only one
 * path is tracked, so a second chooser call replaces the first.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.domain.base

import android.content.Intent
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Widget
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseWidget(
    private val context: FragmentActivity,
    private val data: Widget,
    private val observer: LifeCycleResultObserver
) {

    /**
     * generateViewId returns a fresh id for each widget instance, suitable as a view id.
     */
    var widgetId = View.generateViewId()
    /**
     * Empty until createImageFile runs; removeEmptyFile then finds no file and does nothing.
     */
    protected var currentPhotoPath: String = ""

    abstract fun initialize()
    abstract val view: BaseView
    abstract val viewModel: ViewModel

    /**
     * The camera intent is always built. If the temp file cannot be created it carries no
     * EXTRA_OUTPUT. With hideGallery it is returned alone; otherwise it is offered inside a
     * chooser next to the gallery picker.
     */
    protected fun showFileChooser(
        supportedMimeTypes: Array<String>,
        hideGallery: Boolean = false
    ): Intent {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
        } catch (ex: IOException) {
        }

        if (photoFile != null) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val photoURI = FileProvider.getUriForFile(
                context,
                CyvalixUtil.getInstance().preference.applicationId + ".fileprovider",
                photoFile
            )
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        }

        if (hideGallery) {
            return takePictureIntent
        } else {
            val gallery = Intent(Intent.ACTION_GET_CONTENT)
            gallery.addCategory(Intent.CATEGORY_OPENABLE)
            val mimeType = if (supportedMimeTypes.size == 1) supportedMimeTypes[0] else "*/*"
            gallery.type =
                mimeType // If only one type is supported than it is used as intent type, in case of multiple types Intent type is kept as */*.
            if (supportedMimeTypes.isNotEmpty()) {
                gallery.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes)
            }
            return Intent.createChooser(
                gallery,
                "Select Source"
            )
                .apply { putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent)) }
        }

    }

    @Throws(IOException::class)
    protected fun createImageFile(): File {
        // createTempFile adds random characters after the prefix, so two files made in the same
        // second still get distinct names.
        val timeStamp: String = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(
            Date()
        )
        val storageDir: File? = context.filesDir
        return File.createTempFile(
            "JPG_${timeStamp}_",  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Deletes the recorded photo if it exists, then rescans the path so a media index drops it.
     */
    protected fun removeEmptyFile() {
        val photo = File(currentPhotoPath)
        if (photo.isFile) {
            photo.delete()
            MediaScannerConnection.scanFile(context, arrayOf(photo.toString()), arrayOf(photo.name), null)
        }
    }

}
