/*
 * Hosts a ZXing scanner view inside a frame layout and returns the decoded QR text to the caller
 * as the "scannedText" extra with RESULT_OK. onResume registers this activity as the result
 * handler and starts the camera. handleResult then forwards the text to the ScannerListener
 * installed in onCreate, which stops the camera and finishes. onPause also stops the camera and
 * finishes, so leaving the screen ends the scan without a result.
 */
package com.cyvalix.mobile.cyvalixCore

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

class ScanQRCodeActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    var locationFound = false
    var latLng: String? = null
    var scannerView: FrameLayout? = null

    private var mScannerView: ZXingScannerView? = null
    private var scannerListener: ScannerListener? = null
    private val TAG = "ScanQRCodeActivity"

    /**
     * onScanSuccess carries the decoded text, or null if the ZXing result is null.
     */
    interface ScannerListener {
        fun onScanSuccess(result: String?)
        fun onClose()
    }

    fun setScannerListener(scannerListener: ScannerListener) {
        this.scannerListener = scannerListener
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // The scanner view is created before the layout so it can be added to the frame container
        // further down.
        mScannerView = ZXingScannerView(this) // Programmatically initialize the scanner view
        setContentView(R.layout.activity_scanner)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener {
            if (mScannerView != null) {
                mScannerView!!.stopCamera()
            }
            finish()
        }
        scannerView = findViewById(R.id.scanner_view)
        scannerView?.addView(mScannerView)
        doSetup()
        setScannerListener(object : ScannerListener {
            override fun onScanSuccess(result: String?) {
                val intent = Intent()
                intent.putExtra("scannedText", result)
                setResult(RESULT_OK, intent)
                if (mScannerView != null) {
                    mScannerView!!.stopCamera()
                }
                finish()
            }

            override fun onClose() {
                if (mScannerView != null) {
                    mScannerView!!.stopCamera()
                }
                finish()
            }
        })
        title = resources.getString(R.string.scan)
    }

    /**
     * The handler is re-registered on every resume before the camera starts, so results keep
     * reaching handleResult.
     */
    override fun onResume() {
        super.onResume()
        if (mScannerView != null) {
            mScannerView!!.setResultHandler(this)
        }
        mScannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        if (mScannerView != null) {
            mScannerView!!.stopCamera()
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mScannerView != null) {
            mScannerView!!.stopCamera()
        }
        finish()
    }

    override fun onStop() {
        super.onStop()
        // mScannerView is assigned in onCreate, so the forced access here relies on onCreate
        // having run.
        mScannerView!!.stopCamera()
    }

    /**
     * An aspect tolerance of 0.5 is applied only when the composed device name equals "Huawei",
     * ignoring case. Autofocus is enabled on every device.
     */
    private fun doSetup() {
        if (getDeviceName().equals("Huawei", true)) {
            mScannerView?.setAspectTolerance(0.5f)
        }
        mScannerView?.setAutoFocus(true)
    }

    override fun handleResult(rawResult: Result?) {
        scannerListener?.onScanSuccess(rawResult?.text)
    }

    companion object {
        const val LAT_LNG = "latLng"
        /**
         * If the model already starts with the manufacturer, only the model is capitalized;
         * otherwise the two are joined with a space. For example, manufacturer "acme" with model
         * "X1" gives "Acme X1", and "acme" with "acme x1" gives "Acme X1".
         */
        fun getDeviceName(): String? {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val deviceName = if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
            return deviceName
        }

        /**
         * Uppercases the first letter of each whitespace-separated word and leaves every other
         * character unchanged; null or empty input is returned as is. The flag stays set across
         * leading non-letters, so "1ab cd" becomes "1Ab Cd".
         */
        private fun capitalize(str: String?): String? {
            var s = str
            if (TextUtils.isEmpty(s)) {
                return s
            }
            val arr = s!!.toCharArray()
            var capitalizeNext = true
            val phrase = StringBuilder()
            for (c in arr) {
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c))
                    capitalizeNext = false
                    continue
                } else if (Character.isWhitespace(c)) {
                    capitalizeNext = true
                }
                phrase.append(c)
            }
            s = phrase.toString()
            return s
        }
    }
}
