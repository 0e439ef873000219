/*
 * Restores the module name, its display text and the parsed label values from fragment arguments,
 * and lists the values as text. On Create, it hands them to ModuleCreateActivity as a JSON string
 * and then closes both the sheet and the scanning activity behind it.
 */
package com.cyvalix.mobile.cyvalixPortal.ocr

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

/**
 * Shows what the OCR scan read from a label. Create opens the module's create form filled with
 * those values; Scan again closes the sheet and leaves the scanner open.
 */
@AndroidEntryPoint
class OcrFormBottomSheet : Hilt_OcrFormBottomSheet() {

    private var moduleName: String = ""
    private var moduleNameTxt: String? = null
    /**
     * Starts as an empty object, so describeFields has something to read even when arguments are
     * missing.
     */
    private var parsedData = JSONObject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.portaldi_ocr_form_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the defaults stay: an empty module name and no values, which shows the
        // empty-state text.
        arguments?.let {
            moduleName = it.getString(ARG_MODULE_NAME) ?: ""
            moduleNameTxt = it.getString(ARG_MODULE_NAME_TXT)
            parsedData = JSONObject(it.getString(ARG_PARSED_DATA) ?: "{}")
        }
        val fields = describeFields()
        view.findViewById<TextView>(R.id.portaldi_ocr_fields).text =
            fields.ifEmpty { getString(R.string.portaldi_ocr_empty) }
        view.findViewById<Button>(R.id.portaldi_ocr_create).setOnClickListener { openCreateForm() }
        view.findViewById<Button>(R.id.portaldi_ocr_rescan).setOnClickListener { dismiss() }
        // Called after the arguments are read, so the tracker receives the module name rather than
        // the empty default.
        updateAnalyticsTracker()
    }

    /**
     * One "field: value" line per value read. Lookup values show their name; other nested values
     * are left out.
     */
    private fun describeFields(): String {
        val lines = mutableListOf<String>()
        // Example: {"item":"Box","qty":3,"vendor":{"id":5,"name":"North"},"tags":[]} gives the
        // lines item: Box, qty: 3 and vendor: North. The array becomes an empty string and is
        // dropped, as are a null, an empty string and a nested object without a name. Lines follow
        // the order that keys() returns.
        parsedData.keys().forEach { key ->
            val value = parsedData.opt(key)
            val text = when (value) {
                is JSONObject -> value.optString("name")
                is String, is Number, is Boolean -> value.toString()
                else -> ""
            }
            if (text.isNotEmpty()) lines.add("$key: $text")
        }
        return lines.joinToString("\n")
    }

    private fun openCreateForm() {
        val intent = Intent(requireActivity(), ModuleCreateActivity::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("moduleNameTxt", moduleNameTxt)
        intent.putExtra("mustHaveData", parsedData.toString())
        startActivity(intent)
        // Finishing the host as well means Back from the create form does not return to the
        // scanner.
        dismiss()
        requireActivity().finish()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("ocr.Form", moduleName)
    }

    companion object {
        const val TAG = "OcrFormBottomSheet"
        private const val ARG_MODULE_NAME = "moduleName"
        private const val ARG_MODULE_NAME_TXT = "moduleNameTxt"
        private const val ARG_PARSED_DATA = "parsedData"

        /**
         * The values travel as a JSON string because a Bundle cannot hold a JSONObject; a null
         * moduleNameTxt is stored and read back as null.
         */
        fun newInstance(moduleName: String, moduleNameTxt: String?, parsedData: JSONObject) =
            OcrFormBottomSheet().apply {
                arguments = bundleOf(
                    ARG_MODULE_NAME to moduleName,
                    ARG_MODULE_NAME_TXT to moduleNameTxt,
                    ARG_PARSED_DATA to parsedData.toString()
                )
            }
    }
}
