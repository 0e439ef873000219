/*
 * Starts pickers for attachments from files or the camera, and turns the Intent each picker
 * returns into a file or Uri. Before a picker starts, an empty temporary JPG is created in the
 * app's files directory, its path is kept in currentPhotoPath, and a FileProvider Uri for it is
 * given to the camera as its output. The same Builder must therefore be used both to show the
 * picker and to read its result. When the result Intent has data, the user picked content; when it
 * has none, the camera file is used if it is non-empty, and an empty one is deleted.
 */
package com.cyvalix.mobile.cyvalixCore.util

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

import kotlinx.parcelize.Parcelize

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

open class AttachmentPickerUtil {
    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64

        @JvmStatic
        fun with(activity: Activity): Builder {
            return Builder(activity)
        }

        @JvmStatic
        fun with(fragment: Fragment): Builder {
            return Builder(fragment)
        }
    }


    @Parcelize
    data class AttachmentResult(val contentType: String, val fileName: String?, val attachmentFile: File) : Parcelable {
        @JvmName("attachmentFileOf") fun getAttachmentFile() = attachmentFile
    }

    class Builder {
        private val activity: Activity
        private var fragment: Fragment? = null
        constructor(activity: Activity) {
            this.activity = activity
        }

        /**
         * requireActivity throws if the fragment is not attached, so this constructor needs an
         * attached fragment.
         */
        constructor(fragment: Fragment) : this(fragment.requireActivity()) {
            this.fragment = fragment
        }

        var currentPhotoPath: String = ""

        var supportedMimeTypes = arrayOf("image/*", "video/*", "application/*")

        fun showAttachmentChooser() {
            showFileChooser(REQUEST_CODE)
        }

        fun showAttachmentChooser(reqCode: Int) {
            showFileChooser(reqCode)
        }

        /**
         * Only content is offered here, with no camera entry, and the result always comes back
         * under REQUEST_CODE.
         */
        fun showOnlyFileChooser() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            intent.type = if (supportedMimeTypes.size == 1) supportedMimeTypes[0] else "*/*"
            if (supportedMimeTypes.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes)
            }

            // With a fragment, the result is delivered to the fragment's onActivityResult rather
            // than the activity's.
            if (fragment != null) {
                fragment?.startActivityForResult(intent, REQUEST_CODE)
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }

        private fun showFileChooser(reqCode: Int) {

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            //Capture Camera Intent
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the application id followed by ".fileprovider", so a provider
                // with that authority must be declared for this file's directory.
                val photoURI = FileProvider.getUriForFile(CyvalixUtil.instance.appContext, CyvalixUtil.instance.getPreference().applicationId + ".fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }

            intent.type = if (supportedMimeTypes.size == 1) supportedMimeTypes[0] else "*/*"
            if (supportedMimeTypes.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes)
            }

            val chooser = Intent.createChooser(intent, "Select Source")
            // The camera intent is added as an extra initial choice, so the chooser lists the
            // camera next to the content pickers.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
            if (fragment != null) {
                fragment?.startActivityForResult(chooser, reqCode)
            } else {
                activity.startActivityForResult(chooser, reqCode)
            }
        }

        fun showWoTaskFileChooser(reqCode: Int, hideGallery: Boolean) {

            // When hideGallery is true, the base intent is itself an image capture, so the chooser
            // offers camera apps instead of content pickers.
            val intent = if (hideGallery)
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            else Intent(Intent.ACTION_GET_CONTENT)

            intent.addCategory(Intent.CATEGORY_OPENABLE)

            //Capture Camera Intent
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(CyvalixUtil.instance.appContext, CyvalixUtil.instance.getPreference().applicationId + ".fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            }

            intent.type = if (supportedMimeTypes.size == 1) supportedMimeTypes[0] else "*/*"
            if (supportedMimeTypes.isNotEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, supportedMimeTypes)
            }

            val chooser = Intent.createChooser(intent, "Select Source")
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
            if (fragment != null) {
                fragment?.startActivityForResult(chooser, reqCode)
            } else {
                activity.startActivityForResult(chooser, reqCode)
            }
        }

        /**
         * The name is "JPG_", then the timestamp, then "_", followed by random digits that
         * createTempFile adds before ".jpg". Each call changes currentPhotoPath as a side effect.
         */
        private fun createImageFile(): File {
            // Create an image file name
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val storageDir: File = CyvalixUtil.instance.appContext.filesDir
            return File.createTempFile(
                    "JPG_${timeStamp}_", /* prefix */
                    ".jpg", /* suffix */
                    storageDir /* directory */
            ).apply {
                // Keep the path of the created file
                currentPhotoPath = absolutePath
            }
        }

        fun getAttachmentResult(data: Intent?): AttachmentResult? {

            // A nonexistent camera file also has a length of 0, so "nothing picked and nothing
            // captured" takes this branch.
            return if (data?.data == null && File(currentPhotoPath).length() <= 0) {
                val file: File = File(currentPhotoPath)
                file.delete()
                // The media scanner is asked to rescan the path of the file that was just deleted.
                MediaScannerConnection.scanFile(activity,
                        arrayOf(file.toString()), arrayOf(file.name), null)
                null
            } else {
                // Picked content keeps its own Uri, while a camera photo is looked up as a content
                // Uri for its file.
                val attachmentUri: Uri? = if (data?.data != null) data.data else AttachmentUtil.getImageContentUri(activity, File(currentPhotoPath))
                val photoFile: File = if (data?.data != null) {
                    // Picked content is copied into a new temporary file in the app's files
                    // directory. Because createImageFile runs again here, currentPhotoPath now
                    // points to that copy.
                    createImageFile().also {
                        activity.contentResolver?.openInputStream(attachmentUri!!)?.use { it1 -> it.outputStream().use { out -> it1.copyTo(out) } }
                    }
                } else {
                    val file: File = File(currentPhotoPath)
                    // A camera photo is passed through reduceFileSize at its own path, and the
                    // same File is returned.
                    file.reduceFileSize(currentPhotoPath)
                    file
                }
                // After the copy in the branch above, this path is the copy's path, not the
                // original camera file's path.
                val filePath = currentPhotoPath

                val fileName = AttachmentUtil.getFileName(activity, attachmentUri!!)

                // The resolver's type is preferred, and the type derived from the file path is
                // used only when the resolver returns null.
                AttachmentResult(activity.contentResolver.getType(attachmentUri) ?: AttachmentUtil.getMimeType(filePath).toString(), fileName, photoFile)
            }

        }

        /**
         * Same checks as getAttachmentResult, but this returns only the Uri and makes no copy.
         */
        fun getAttachmentUri(data: Intent?): Uri? {

            return if (data?.data == null && File(currentPhotoPath).length() <= 0) {
                val file: File = File(currentPhotoPath)
                file.delete()
                MediaScannerConnection.scanFile(activity,
                        arrayOf(file.toString()), arrayOf(file.name), null)
                null
            } else {

                val attachmentUri: Uri? = if (data?.data != null) data.data else AttachmentUtil.getImageContentUri(activity, File(currentPhotoPath))
                attachmentUri
            }
        }

        fun getWebViewAttachmentUri(data: Intent?): Uri? {

            return if (data?.data == null && File(currentPhotoPath).length() <= 0) {
                val file = File(currentPhotoPath)
                file.delete()
                MediaScannerConnection.scanFile(activity,
                        arrayOf(file.toString()), arrayOf(file.name), null)
                null
            } else {

                val attachmentUri = if (data?.data != null) data.data else null

                if (attachmentUri != null) {
                    data?.data
                } else {
                    val file = File(currentPhotoPath)
                    file.reduceFileSize(currentPhotoPath)

                    Uri.fromFile(file)
                }

            }
        }
    }
}
