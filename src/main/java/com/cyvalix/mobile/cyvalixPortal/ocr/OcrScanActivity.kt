/*
 * Takes a camera preview photo once the camera permission check passes, then sends it as a JPEG in
 * a multipart form together with the module name. The values the server returns are shown in
 * OcrFormBottomSheet; an error response shows its message in the text view instead. The progress
 * bar stays visible while the upload runs.
 */
package com.cyvalix.mobile.cyvalixPortal.ocr

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityDeliveryScanBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream

/**
 * Reads a delivery label: the photo goes to the server's label parser, and what it read opens in
 * OcrFormBottomSheet, from where the delivery is created.
 */
@AndroidEntryPoint
class OcrScanActivity : Hilt_OcrScanActivity() {

    private var moduleName = ""
    private var moduleNameTxt: String? = null
    private lateinit var messageTv: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Registered in a property initializer, so it exists before the activity is started, as
     * registerForActivityResult requires. A cancelled capture gives a null bitmap, and then
     * nothing happens.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { parseLabel(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityDeliveryScanBinding = DataBindingUtil.setContentView(this, R.layout.activity_delivery_scan)
        setContentView(binding.root)
        moduleName = intent.getStringExtra("moduleName") ?: ""
        moduleNameTxt = intent.getStringExtra("moduleNameTxt")
        messageTv = findViewById(R.id.tv_ocr_message)
        progressBar = findViewById(R.id.pb_ocr)
        updateAnalyticsTracker()
        findViewById<Button>(R.id.btn_ocr_scan).setOnClickListener {
            // The camera opens only when the check returns true; otherwise this tap launches
            // nothing.
            if (checkAndRequestPermission(android.Manifest.permission.CAMERA, false)) takePicture.launch(null)
        }
    }

    private fun parseLabel(label: Bitmap) {
        // Compressed in memory at quality 90; the resulting bytes become the multipart part
        // "file", with the file name label.jpg.
        val jpeg = ByteArrayOutputStream().also { label.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "label.jpg", jpeg.toRequestBody("image/jpeg".toMediaType()))
            .addFormDataPart("moduleName", moduleName)
            .build()
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            when (val response = API.newApiSource().postFile(UrlBuilder.postOCRScan(), body)) {
                is ResponseWrapper.Success -> {
                    val json = JSONObject(response.body.string())
                    // Values are read from "data", or else from "result". When neither is present,
                    // the sheet opens with no values and shows its empty text.
                    val parsed = json.optJSONObject("data") ?: json.optJSONObject("result") ?: JSONObject()
                    // Showing a fragment after the activity's state is saved would throw, so this
                    // waits until the activity is at least started again.
                    whenStarted {
                        OcrFormBottomSheet.newInstance(moduleName, moduleNameTxt, parsed)
                            .show(supportFragmentManager, OcrFormBottomSheet.TAG)
                    }
                }
                is ResponseWrapper.Error -> messageTv.text = response.error.message
                is ResponseWrapper.Loading -> {}
            }
            // Runs after every outcome, but after a success only once the sheet has been shown.
            progressBar.visibility = View.GONE
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("ocr.Scan", moduleName)
    }
}
