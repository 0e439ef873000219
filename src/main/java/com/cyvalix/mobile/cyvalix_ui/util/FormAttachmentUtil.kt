/*
 * Turns a picker or camera result into a FormAttachmentResult holding a local file, its MIME type,
 * display name and thumbnail. getAttachmentResultForm drops an empty capture first. Picked content
 * is copied into a new private JPG made by createImageFile, while a camera capture is rewritten in
 * place as a downscaled JPEG. Name, type and thumbnail are then derived from the result.
 * currentPhotoPathForm is shared state: it is set from the argument, then repointed by
 * createImageFile, and the later MIME and thumbnail steps read whichever path it holds last.
 */
package com.cyvalix.mobile.cyvalix_ui.util

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.util.AttachmentUtil
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalix_ui.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.io.copyTo

open class FormAttachmentUtil {
    /**
     * Path that the MIME fallback and thumbnail steps read; after a copy it names the copy, not
     * the capture.
     */
    private var currentPhotoPathForm = ""

    @Throws(IOException::class)
    private fun createImageFile(): File {
        HashMap<String, String>()
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = CyvalixUtil.getInstance().appContext.filesDir
        return File.createTempFile("JPG_" + timeStamp + "_", ".jpg", storageDir).apply {
            currentPhotoPathForm = absolutePath
        }
    }

    fun getAttachmentResultForm(data: Intent?, currentPhotoPath: String): FormAttachmentResult {
        val mContext = CyvalixUtil.getInstance().appContext
        currentPhotoPathForm = currentPhotoPath
        var attachmentResult: FormAttachmentResult? = null

        // Remove an empty capture file
        if (data?.data == null && File(currentPhotoPathForm).length() <= 0) {
            val file = File(currentPhotoPathForm)
            file.delete()
            // Asks the media scanner to rescan the deleted path.
            MediaScannerConnection.scanFile(mContext, arrayOf(file.toString()), arrayOf(file.name), null)
            // A result with no file name, which callers drop.
            return FormAttachmentResult("", null, file, null)
        }

        var attachmentUri: Uri? = null
        // A picked Uri wins; otherwise the capture file is looked up as a content Uri for name and
        // type.
        if (data?.data != null) {
            attachmentUri = data.data
        } else {
            attachmentUri = AttachmentUtil.getImageContentUri(mContext, File(currentPhotoPathForm))
        }
        // Copying redirects currentPhotoPathForm to the new file; if openInputStream yields null,
        // the new file stays empty.
        val file = if (data?.data != null && attachmentUri != null) {
            val file = createImageFile()
            mContext.contentResolver?.openInputStream(attachmentUri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            file
        } else {
            val file = File(currentPhotoPathForm)
            // Capture branch: the bitmap is bounded by REDUCED_SIZE on both sides and written back
            // over the same file at quality 100.
            val bmp = FileDownloadUtil.getReducedBitmap(currentPhotoPathForm, FileDownloadUtil.REDUCED_SIZE, FileDownloadUtil.REDUCED_SIZE)
            val stream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val byteArray: ByteArray = stream.toByteArray()
            val outputStream = FileOutputStream(file)
            outputStream.write(byteArray)
            outputStream.flush()
            outputStream.close()
            file
        }
        val fileName = AttachmentUtil.getFileName(mContext, attachmentUri!!)
        // Type comes from the resolver, else from the path's extension.
        val mime = mContext.contentResolver?.getType(attachmentUri) ?: AttachmentUtil.getMimeType(currentPhotoPathForm).toString()
        val type = mime
        // Checked in order: "video/mp4" gets a frame from the video, any "application/..." type
        // such as "application/pdf" gets the generic file icon, and anything else gets a reduced
        // bitmap, or null if reading fails.
        val thumbnail = if (type == "video/mp4") {
            ThumbnailUtils.createVideoThumbnail(
                currentPhotoPathForm,
                MediaStore.Video.Thumbnails.MINI_KIND
            )
        } else if (type.contains("application/")) {
            val d = ResourcesCompat.getDrawable(mContext.resources, R.drawable.ic_default_file_icon, null)
            d!!.toBitmap()
        } else {
            try {
                FileDownloadUtil.getReducedBitmap(currentPhotoPathForm)
            } catch (e: IOException) {
                null
            }
        }
        attachmentResult = FormAttachmentResult(type, fileName, file, thumbnail)
        return attachmentResult
    }
}
