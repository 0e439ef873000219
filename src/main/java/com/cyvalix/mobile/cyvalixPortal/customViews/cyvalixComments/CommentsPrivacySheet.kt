/*
 * Shows a bottom sheet where the user picks which portal apps a comment is shared with, either all
 * at once with a switch or one by one in the list rows. onCreate reads the app list, the starting
 * selection and the add/edit flags from the arguments. initView hands these to PortalAppsAdapter,
 * which reports row taps back through selectPortalApps. Once appIdList is passed to
 * setPrivacyStatus, the adapter holds that same list object. On dismiss the selection goes to the
 * shared CommentsViewModel, but only if the switch or a row was changed.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.base.BaseBottomSheetDialogFragment
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.commonviewModel.CommentsViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentSharing
import com.cyvalix.mobile.cyvalixPortal.databinding.LayoutCommentsPrivacyBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CommentsPrivacySheet : BaseBottomSheetDialogFragment(),
    PortalAppsAdapter.SelectPortalAppsListener {

    private var listView: RecyclerView? = null
    private var tvHeaderName: TextView? = null
    private var switch: Switch? = null

    private var portalAppList = arrayListOf<PortalApps>()

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Set by any switch toggle or row tap; onDismiss pushes appIdList to the view model only when
     * this is true.
     */
    private var isListUpdated = false

    /**
     * Current selection. After setPrivacyStatus the adapter holds this same list object, so adding
     * or removing here changes the adapter's list too.
     */
    private var appIdList = arrayListOf<CommentSharing>()
    private var isAddComment : Boolean = false
    /**
     * When false, both the switch and the row taps are turned off, so the sheet is read-only.
     */
    private var isEditAvailable : Boolean = false

    lateinit var layoutCommentsPrivacyBinding: LayoutCommentsPrivacyBinding

    lateinit var portalAppsAdapter: PortalAppsAdapter

    lateinit var portalAppsViewModel: PortalAppsViewModel

    lateinit var commentsViewModel: CommentsViewModel

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("CommentsPrivacySheet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // The cast needs arguments to be set, because a null result fails it; a missing key reads
        // as false.
        val isFromActivity = arguments?.getBoolean("is-from-activity") as Boolean
        portalAppsViewModel = ViewModelProvider(this).get(PortalAppsViewModel::class.java)
        // The comments view model is shared with the parent fragment or with the hosting activity
        commentsViewModel = if (isFromActivity) {
            val viewModel: CommentsViewModel by viewModels({ requireParentFragment() })
            viewModel
        } else {
            val viewModel: CommentsViewModel by viewModels({ requireActivity() })
            viewModel
        }
        // With no list in the arguments, the empty list above is kept.
        if (arguments?.getParcelableArrayList<PortalApps>("portal-app-list") != null) {
            portalAppList =
                arguments?.getParcelableArrayList<PortalApps>("portal-app-list") as ArrayList<PortalApps>
        }
        if (arguments?.getParcelableArrayList<CommentSharing>("app-list") != null) {
            appIdList =
                arguments?.getParcelableArrayList<CommentSharing>("app-list") as ArrayList<CommentSharing>
        }
        isAddComment = arguments?.getBoolean("is-add-comment") as Boolean
        isEditAvailable = arguments?.getBoolean("is-edit-available") as Boolean
        updateAnalyticsTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.let {
            it.setOnShowListener { dialog ->
                val sheetDialog = dialog as BottomSheetDialog
                val bottomSheetInternal = sheetDialog.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )
                bottomSheetBehavior = bottomSheetInternal?.let { it1 -> BottomSheetBehavior.from(it1) }
                // Runs once the sheet's frame exists, so its behavior can be found and opened
                // fully expanded; peekHeight is in pixels.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetBehavior?.peekHeight = 150
                bottomSheetBehavior?.isDraggable = true
                bottomSheetBehavior?.isFitToContents = true
            }
        }
        layoutCommentsPrivacyBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.layout_comments_privacy,
            container,
            false
        )
        listView = layoutCommentsPrivacyBinding.rvPortalApps
        tvHeaderName = layoutCommentsPrivacyBinding.tvPrivacyName
        switch = layoutCommentsPrivacyBinding.switchCommentsPrivacy
        return layoutCommentsPrivacyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        listView?.layoutManager = LinearLayoutManager(requireActivity())
        portalAppsAdapter = PortalAppsAdapter(this@CommentsPrivacySheet)
        listView?.adapter = portalAppsAdapter
        // The adapter keeps portalAppList by reference rather than copying it.
        portalAppsAdapter.addItems(portalAppList)
        tvHeaderName?.text = getString(R.string.public_string)
        // The switch is checked before its listener is attached below, so the starting selection
        // does not count as a change.
        if (appIdList.size > 0) {
            portalAppsAdapter.setPrivacyStatus(appIdList)
            switch?.isChecked = true
        }
        if (!isEditAvailable) {
            switch?.isEnabled = false
            portalAppsAdapter.setClickEnable(false)
        } else {
            switch?.isEnabled = true
            portalAppsAdapter.setClickEnable(true)
        }
        // Example: with apps 1, 2 and 3, switching on makes the selection [1, 2, 3] and switching
        // off makes it empty.
        switch?.setOnCheckedChangeListener { _, isVisible ->
            isListUpdated = true
            if (isAddComment){
                commentsViewModel.updateVisibilityIcon(isVisible)
            }
            val list = arrayListOf<CommentSharing>()
            // Turning the switch on selects every portal app. Turning it off clears the
            // selection.
            if (isVisible) {
                portalAppList.forEach {
                    list.add(CommentSharing(it.id))
                }
                // appIdList is reassigned before setPrivacyStatus, so the adapter clears the old
                // list object and not the new one.
                appIdList = list
                portalAppsAdapter.setPrivacyStatus(appIdList)
            } else {
                appIdList = list
                portalAppsAdapter.setPrivacyStatus(appIdList)
            }
        }
    }

    /**
     * Row taps arrive here from the adapter.
     */
    override fun selectPortalApps(item: CommentSharing, isAdd: Boolean) {
        isListUpdated = true
        if (isAdd) {
            appIdList.add(item)
        } else {
            appIdList.remove(item)
        }
        if (isAddComment){
                // For a new comment, the visibility icon shows whether at least one app is still
                // selected.
                if (appIdList.isEmpty()){
                    commentsViewModel.updateVisibilityIcon(false)
            } else {
                    commentsViewModel.updateVisibilityIcon(true)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // isAddComment is passed on every dismiss. The selection is passed only after a change, so
        // closing an untouched sheet leaves the view model's selection as it was.
        commentsViewModel.isAddComment = isAddComment
        if (isListUpdated) {
            commentsViewModel.setSelectedAppList(appIdList)
        }
        super.onDismiss(dialog)
    }
}
