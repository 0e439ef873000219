/*
 * Shows a bottom sheet of actions for either a URL or a file attachment, configured entirely from
 * the fragment arguments read in onCreate. In URL mode, UrlActionAdapter lists the rows, and a tap
 * opens, shares or copies the link. In attachment mode, ActionSheetAdapter lists the rows, and the
 * tapped title is passed to FileDownloadUtil.performFileAction along with the stored attachment
 * and signature flag. onCreate must fill the action list and mode fields before onViewCreated
 * picks the header and adapter, and every handled tap ends in dismiss().
 */
package com.cyvalix.mobile.cyvalix_ui.customActionSheet

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseBottomSheetDialogFragment
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.util.FileDownloadUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.databinding.ActionBottomSheetBinding
import com.cyvalix.mobile.cyvalix_ui.util.Util
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The listener comes only through the constructor and is not stored in the arguments, so a
 * recreated sheet has none, and Open Link has nowhere to go.
 */
class ActionBottomSheet(var openLinkListener: OpenLinkListener? = null) :
    BaseBottomSheetDialogFragment(),
    ActionSheetAdapter.ActionClick, UrlActionAdapter.UrlActionClick {
    private var fileFieldActionArray: ArrayList<ActionSheetData> = arrayListOf()
    lateinit var actionSheetRv: RecyclerView
    /**
     * Stays true unless CHOOSE_ACTION is supplied; with a false value and exactly one action, the
     * sheet acts without being shown.
     */
    private var showSheet: Boolean = true
    lateinit var imgIv: ImageView
    private var attachment: Attachment? = null
    private var isSignature = false
    lateinit var fileTitleTv: TextView
    lateinit var actionBottomSheetViewBinding: ActionBottomSheetBinding
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var urlField: Boolean = false
    private var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // URL mode is chosen by the presence of the IS_URL_FIELD key, not its value, and it
        // ignores any attachment arguments.
        if (arguments?.containsKey(IS_URL_FIELD) == true) {
            urlField = arguments?.getBoolean(IS_URL_FIELD) ?: false
            // In URL mode CHOOSE_ACTION is required, and the !! throws if it is absent.
            fileFieldActionArray = requireArguments().getParcelableArrayList(CHOOSE_ACTION)!!
            url = arguments?.getString(URL).toString()
            // A sheet rebuilt after rotation or a process restore has lost its listener, so it
            // leaves out Open Link rather than offer a row that does nothing.
            if (savedInstanceState != null && openLinkListener == null)
                fileFieldActionArray.removeAll { it.title == Constants.UrlActionType.OPEN_LINK }
        } else {
            if (arguments?.containsKey(ATTACHMENT_ITEM) == true) {
                attachment = requireArguments().getParcelable(ATTACHMENT_ITEM)
                isSignature = arguments?.getBoolean(IS_SIGNATURE) ?: false
            }
            if (arguments?.containsKey(CHOOSE_ACTION) == true) {
                // Once CHOOSE_ACTION is present, a missing SHOW_BOTTOM_SHEET counts as false, the
                // opposite of the field's default.
                showSheet = arguments?.getBoolean(SHOW_BOTTOM_SHEET) ?: false
                fileFieldActionArray.clear()
                fileFieldActionArray =
                    requireArguments().getParcelableArrayList(CHOOSE_ACTION)!!
                // A single action without a visible sheet is performed right away
                if (!showSheet && fileFieldActionArray.size == 1) {
                    chooseFileAction(fileFieldActionArray[0].title)
                    dismiss()
                }
            } else prepareFileFieldActionList()
        }
    }

    /**
     * Needs an attachment from ATTACHMENT_ITEM, since the !! throws without one.
     */
    private fun chooseFileAction(action: String) {
        FileDownloadUtil.performFileAction(
            requireActivity(),
            attachment!!,
            FileDownloadUtil.AttachmentType.URL,
            false,
            action,
            isSignature
        )
    }

    /**
     * Used when no action list is passed: Open and Share always, and Download only if the device
     * is online when the sheet is created, so an offline sheet has two rows.
     */
    private fun prepareFileFieldActionList() {

        fileFieldActionArray.apply {
            add(ActionSheetData(Constants.FileDownloadType.OPEN, R.drawable.ic_open))
            add(ActionSheetData(Constants.FileDownloadType.SHARE, R.drawable.ic_share))
            if (CyvalixUtil.getInstance().isOnline) add(
                ActionSheetData(
                    Constants.FileDownloadType.DOWNLOAD,
                    R.drawable.ic_file_download
                )
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Once the dialog is shown, the sheet opens fully expanded and sized to its rows instead
        // of peeking.
        dialog?.setOnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            val bottomSheet =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // If the design_bottom_sheet frame is not found, the behavior stays null and the three
            // settings below are skipped.
            bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(bottomSheet) }
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior?.isDraggable = true
            bottomSheetBehavior?.isFitToContents = true
        }
        actionBottomSheetViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.action_bottom_sheet, container, false
        )
        // These lateinit views are assigned here and first read in onViewCreated, so they must not
        // be touched before onCreateView runs.
        actionSheetRv = actionBottomSheetViewBinding.rvActionSheet
        fileTitleTv = actionBottomSheetViewBinding.tvFileTitleName
        imgIv = actionBottomSheetViewBinding.ivImg
        return actionBottomSheetViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionSheetRv.layoutManager = LinearLayoutManager(requireActivity())
        if (urlField) {
            fileTitleTv.visibility = View.VISIBLE
            fileTitleTv.text = url
            imgIv.setImageResource(R.drawable.ic_url)
            actionSheetRv.adapter = UrlActionAdapter(requireActivity(), fileFieldActionArray, this)
        } else if (attachment?.fileName != null) {
            fileTitleTv.visibility = View.VISIBLE
            fileTitleTv.text = attachment!!.fileName
            // The header icon is picked from the attachment's content type.
            imgIv.setImageResource(Util.setFileTypeImage(attachment!!.contentType))
            val actionSheetAdapter =
                ActionSheetAdapter(requireActivity(), fileFieldActionArray, this)
            actionSheetRv.adapter = actionSheetAdapter
        }
    }

    /**
     * Called by ActionSheetAdapter with the tapped row's title, which performFileAction receives
     * as the action name.
     */
    override fun onActionClick(item: String) {
        handleFileFieldClick(item)
        dismiss()
    }

    private fun handleFileFieldClick(item: String) {
        FileDownloadUtil.performFileAction(
            requireActivity(),
            attachment!!,
            FileDownloadUtil.AttachmentType.URL,
            false,
            item,
            isSignature
        )
    }

    override fun updateAnalyticsTracker() {

    }

    /**
     * The item is matched against the UrlActionType titles; a null or unmatched item does nothing,
     * but the sheet still dismisses.
     */
    override fun onUrlActionClick(item: String?) {
        when (item) {
            Constants.UrlActionType.OPEN_LINK -> {
                // With no listener, as after recreation, this row does nothing.
                openLinkListener?.onOpenLinkClick(url)
            }
            Constants.UrlActionType.SHARE -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
                // The chooser lets the user pick which app receives the URL as plain text.
                startActivity(Intent.createChooser(shareIntent, "Share Link"))
            }
            Constants.UrlActionType.COPY_LINK -> {
                // If the clipboard service comes back null, the copy is skipped, but the toast
                // below still appears.
                val clipboard: ClipboardManager? =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("URL", url)
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(context, R.string.link_copy, Toast.LENGTH_SHORT).show()
            }
        }
        dismiss()
    }

    /**
     * Argument keys that callers must use when building the Bundle read in onCreate.
     */
    companion object {
        const val ATTACHMENT_ITEM = "AttachmentItem"
        const val CHOOSE_ACTION = "choose_action"
        const val IS_URL_FIELD = "is_url_field"
        const val URL = "url"
        const val IS_SIGNATURE = "is_signature"
        const val SHOW_BOTTOM_SHEET = "show_bottom_sheet"

    }
}
