package com.cyvalix.mobile.cyvalixCore.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileDownloadUtil {

    /** Where an attachment's file comes from. */
    enum class AttachmentType { URL }

    private const val THUMBNAIL_SIZE = 200
    const val REDUCED_SIZE = 1024
    const val JPEG_QUALITY = 80

    /** Authority of the FileProvider (declared in the manifest) that hands files to other apps. */
    fun fileProviderAuthority(context: Context) = "${context.packageName}.core.fileprovider"

    /**
     * Fetches the attachment (with the session headers) and then, per action
     * (Constants.FileDownloadType): OPEN shows it in a viewer app, SHARE offers it to other apps,
     * DOWNLOAD keeps it in the app's Downloads folder. notify shows a message once the file is
     * kept; a signature without an extension is saved as PNG.
     */
    fun performFileAction(
        context: Context,
        attachment: Attachment,
        type: AttachmentType,
        notify: Boolean,
        action: String,
        isSignature: Boolean = false,
    ) {
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.Main).launch {
            val file = when (type) {
                AttachmentType.URL -> download(appContext, attachment, action, isSignature)
            }
            if (file == null) {
                Toast.makeText(appContext, "Could not get ${attachment.fileName}", Toast.LENGTH_SHORT).show()
                return@launch
            }
            when (action) {
                Constants.FileDownloadType.OPEN -> startWith(context, Intent.ACTION_VIEW, file, attachment.contentType)
                Constants.FileDownloadType.SHARE -> startWith(context, Intent.ACTION_SEND, file, attachment.contentType)
            }
            if (notify || action == Constants.FileDownloadType.DOWNLOAD) {
                Toast.makeText(appContext, "Saved ${file.name}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private suspend fun download(context: Context, attachment: Attachment, action: String, isSignature: Boolean): File? {
        var name = attachment.fileName.ifEmpty { attachment.originalUrl.substringAfterLast('/').substringBefore('?') }
        name = name.substringAfterLast('/').substringAfterLast('\\')
        if (isSignature && AttachmentUtil.getExtension(name).isEmpty()) name += ".png"
        val directory = if (action == Constants.FileDownloadType.DOWNLOAD) {
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "downloads")
        } else {
            File(context.cacheDir, "attachments")
        }
        return when (val response = API.newApiSource().get(attachment.originalUrl)) {
            is ResponseWrapper.Success -> withContext(Dispatchers.IO) {
                directory.mkdirs()
                val file = File(directory, name)
                response.body.byteStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                file
            }
            else -> null
        }
    }

    private fun startWith(context: Context, intentAction: String, file: File, contentType: String) {
        val uri = FileProvider.getUriForFile(context, fileProviderAuthority(context), file)
        val mime = contentType.ifEmpty { AttachmentUtil.getMimeType(file.path) ?: "*/*" }
        val intent = Intent(intentAction).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intentAction == Intent.ACTION_SEND) {
            intent.type = mime
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        } else {
            intent.setDataAndType(uri, mime)
        }
        try {
            context.startActivity(Intent.createChooser(intent, file.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app can open ${file.name}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The image decoded at the smallest power-of-two scale that still covers reqWidth x reqHeight.
     */
    fun getReducedBitmap(path: String, reqWidth: Int = THUMBNAIL_SIZE, reqHeight: Int = THUMBNAIL_SIZE): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return BitmapFactory.decodeFile(path, options) ?: throw IOException("Cannot decode image $path")
    }
}

/**
 * Shrinks the picture at path to about 1024 pixels a side and writes it back as JPEG to
 * this file.
 */
fun File.reduceFileSize(path: String) {
    val bitmap = FileDownloadUtil.getReducedBitmap(path, FileDownloadUtil.REDUCED_SIZE, FileDownloadUtil.REDUCED_SIZE)
    FileOutputStream(this).use { bitmap.compress(Bitmap.CompressFormat.JPEG, FileDownloadUtil.JPEG_QUALITY, it) }
}
