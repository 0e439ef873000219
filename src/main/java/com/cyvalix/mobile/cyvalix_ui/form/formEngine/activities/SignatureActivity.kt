/*
 * Shows a signature pad and, on Save, writes the drawing to a JPEG in the app cache and returns
 * that file's path. Clear wipes the pad.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cyvalix.mobile.cyvalix_ui.R
import com.github.gcacace.signaturepad.views.SignaturePad
import java.io.File
import java.io.FileOutputStream

/**
 * Lets the user draw a signature. Save writes it as a JPEG in the app's cache and returns its
 * path as "bitMapPath" with "contentType" image/jpeg; Clear starts over.
 */
class SignatureActivity : AppCompatActivity() {

    private lateinit var signaturePad: SignaturePad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_activity_signature)
        findViewById<Toolbar>(R.id.ui_signature_toolbar).setNavigationOnClickListener { onBackPressed() }
        signaturePad = findViewById(R.id.ui_signature_pad)
        findViewById<Button>(R.id.ui_signature_clear).setOnClickListener { signaturePad.clear() }
        findViewById<Button>(R.id.ui_signature_save).setOnClickListener { save() }
    }

    private fun save() {
        // An empty pad only shows a toast. The activity stays open and no result is set.
        if (signaturePad.isEmpty) {
            Toast.makeText(this, R.string.ui_sign_first, Toast.LENGTH_SHORT).show()
            return
        }
        // The timestamp in the name gives each save its own file, in the cache directory that
        // Android may clear.
        val file = File(cacheDir, "signature_${System.currentTimeMillis()}.jpg")
        // The bitmap is compressed at JPEG quality 90, and use closes the stream even if
        // compression throws.
        FileOutputStream(file).use { signaturePad.signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("bitMapPath", file.absolutePath)
            putExtra("contentType", "image/jpeg")
        })
        finish()
    }
}
