/*
 * Shows a modal confirm/cancel dialog whose title, message and button labels come from the
 * arguments Bundle built by newInstance, and reports the user's choice to a CustomDialogListener.
 * newInstance stores the listener in the companion before it constructs the fragment, so the
 * instance's field initializer picks it up. onCreateView inflates the layout, onViewCreated binds
 * the views and fills in the texts, and onStart sizes the window and turns off cancelling.
 * onDestroy clears the shared listener only when it still belongs to this instance and the
 * activity is not being recreated.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixCustomDialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R

class CustomDialogFragment: DialogFragment(), View.OnClickListener {
    private lateinit var titleTv: TextView
    private lateinit var dialogMessageTv: TextView
    private lateinit var confirmBtn: Button
    private lateinit var cancelBtn: Button
    /**
     * Read once, when the instance is constructed, so it captures whatever newInstance last
     * stored. An instance that the fragment framework recreates after a configuration change gets
     * the companion value current at that moment.
     */
    private var listener: CustomDialogListener? = dialogListener

    companion object {
        const val TAG = "ConfirmDialogView"
        private const val TITLE = "TITLE"
        private const val MESSAGE = "MESSAGE"
        private const val POSITIVE_BTN_NAME = "positiveBtnName"
        private const val NEGATIVE_BTN_NAME = "negativeBtnName"
        /**
         * The listener lives in the companion and each newInstance call replaces it; every instance
         * keeps the one that was set when it was created. It is not stored in the arguments Bundle.
         */
        var dialogListener: CustomDialogListener? = null

        fun newInstance(title: String,
                        subTitle: String,
                        listener: CustomDialogListener,
                        positiveBtnName: String = CyvalixUtil.instance.appContext.getString(R.string.confirm),
                        negativeBtnName: String = CyvalixUtil.instance.appContext.getString(R.string.cancel)): CustomDialogFragment {
            // Must run before CustomDialogFragment() below, because the new instance copies this
            // value into its listener field during construction.
            dialogListener = listener

            val data = Bundle()
            data.putString(TITLE, title)
            data.putString(MESSAGE, subTitle)
            data.putString(POSITIVE_BTN_NAME, positiveBtnName)
            data.putString(NEGATIVE_BTN_NAME, negativeBtnName)

            //set Fragment data
            val fragment = CustomDialogFragment()
            fragment.arguments = data
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog!!.window
        window?.setBackgroundDrawableResource(R.drawable.round_corner_4dp)
        return inflater.inflate(R.layout.custom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTv = view.findViewById(R.id.title)
        dialogMessageTv = view.findViewById(R.id.dialog_message)
        confirmBtn = view.findViewById(R.id.confirm)
        cancelBtn = view.findViewById(R.id.cancel)

        confirmBtn.isClickable = true

        setupView()

        confirmBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()

        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons or customDialogDismiss.
        dialog?.setCancelable(false)

        // Width is 85% of the screen, e.g. a 1080 px wide display gives (1080 * 0.85).toInt() =
        // 918 px. The height wraps the content.
        val desiredWidth = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = resources.displayMetrics.heightPixels
        val window = dialog!!.window

        window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setupView() {
        // The title view is made VISIBLE only when a non-empty title is present; otherwise it
        // keeps the visibility set in the layout. The message and the button labels are set
        // unconditionally.
        if (arguments?.containsKey(TITLE) == true) {
            if (!TextUtils.isEmpty(arguments?.getString(TITLE))) {
                titleTv.visibility = View.VISIBLE
                titleTv.text = arguments?.getString(TITLE)
            }
        }

        dialogMessageTv.text = arguments?.getString(MESSAGE)
        confirmBtn.text = arguments?.getString(POSITIVE_BTN_NAME)
        cancelBtn.text = arguments?.getString(NEGATIVE_BTN_NAME)
    }

    /**
     * Calls DialogFragment dismiss method from outside the class
     */
    fun customDialogDismiss() {
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only on a real destroy, and only if no later newInstance call has replaced the
        // listener. Keeping it across configuration changes lets the recreated fragment pick it up
        // again.
        if (activity?.isChangingConfigurations != true && dialogListener === listener) {
            dialogListener = null
        }
    }

    /**
     * Stops a quick double tap on confirm from delivering onClickOk twice before the dismissal
     * takes effect; cancel has no such guard.
     */
    private var isConfirmClicked = false

    /**
     * The clicked view is compared with the two bound buttons; clicks from any other view fall
     * through and are ignored.
     */
    override fun onClick(view: View?) {
        when (view) {
            confirmBtn -> {
                if (!isConfirmClicked) {
                    isConfirmClicked = true
                    confirmBtn.isClickable = false
                    confirmBtn.isEnabled = false
                    listener?.onClickOk()
                    customDialogDismiss()
                }
            }
            cancelBtn -> {
                listener?.onClickCancel()
                customDialogDismiss()
            }
        }
    }
}
