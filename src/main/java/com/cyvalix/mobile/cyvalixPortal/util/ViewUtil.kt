/*
 * Holds stateless view helpers: a blocking reload dialog, and a mapping from a file type string to
 * a drawable icon.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.app.AlertDialog
import android.content.Context
import com.cyvalix.mobile.cyvalixPortal.R
import kotlin.reflect.KFunction

/**
 * Class used to provide the view-related functions.
 */
class ViewUtil {
    companion object {

        /**
         * Shows a dialog that back presses and outside touches cannot dismiss; only the positive
         * button runs performReload, and the optional negative button just closes it.
         */
        fun reloadApp(
            context: Context, title: String = "", message: String,
            positiveButton: String,
            negativeButton:String="",
            performReload: KFunction<Unit>
        ) {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(context, R.style.customAlertTheme)
            builder.setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(positiveButton
                ) { _, _ -> (performReload as () -> Unit).invoke() }
            // An empty negativeButton, the default, leaves the dialog with a single button.
            if(negativeButton != ""){
                builder.setNegativeButton(negativeButton
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }

        /**
         * Used to set the file icon based on the file type.
         */
        fun setFileTypeImage(value: String): Int {
            // These are case-insensitive substring checks where the first match wins, so order
            // matters: "report.docx" matches "doc", and "sheet.xlsx" reaches the xlsx check.
            // Anything unmatched gets the unsupported icon.
            if (value.contains("png",true)) return R.drawable.ic_image_place_holder
            else if (value.contains("jpeg",true)) return R.drawable.ic_image_place_holder
            else if (value.contains("images",true)) return R.drawable.ic_image_place_holder
            else if (value.contains("pdf",true)) return R.drawable.ic_pdf
            else if (value.contains("csv", true)) return R.drawable.ic_csv
            else if (value.contains("doc",true)) return R.drawable.ic_doc
            else if (value.contains("html",true)) return R.drawable.ic_html
            else if (value.contains("xlsx",true)) return R.drawable.ic_xls
            else return R.drawable.ic_unsupported_file
        }
    }
}
