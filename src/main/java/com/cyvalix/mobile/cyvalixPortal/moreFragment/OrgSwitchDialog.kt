/*
 * Shows a full-height bottom sheet listing the orgs returned by UserDataSourceRemote.getOrgsList,
 * with the currently stored org passed to the adapter so it can mark that row. Loading hides the
 * list and shows a progress bar until the coroutine finishes, and refresh runs the same load
 * again. Tapping a row only records the chosen org in fields. Nothing is applied until Done: when
 * online and the choice differs from the stored org, Done writes it into the org preferences,
 * resets the site, rebuilds headers, runs switchOrgInBackground on the IO dispatcher and restarts
 * at SplashActivity in a cleared task.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.AlertUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseBottomSheetDialogFragment
import com.cyvalix.mobile.cyvalixCore.model.Org
import com.cyvalix.mobile.cyvalixCore.userDataSource.UserDataSourceRemote
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.OrgSwitchDialogBinding
import com.cyvalix.mobile.cyvalixPortal.moreFragment.adapters.OrgSwitchAdapter
import com.cyvalix.mobile.cyvalixPortal.splashSync.SplashActivity
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrgSwitchDialog : BaseBottomSheetDialogFragment(), View.OnClickListener, OrgSwitchAdapter.OnOrgClickListener {
    lateinit var orgSwitchDialogBinding: OrgSwitchDialogBinding
    private lateinit var orgListView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var refreshIcon: ImageView
    private lateinit var closeBtn: ImageView
    private lateinit var doneBtn: Button
    private lateinit var adapter: OrgSwitchAdapter
    /**
     * Replaced as a whole by each successful non-empty load, so it holds the last list received.
     */
    private var orgsList: ArrayList<Org> = ArrayList()
    /**
     * -1 means no row has been tapped yet, and in that case Done closes the sheet without
     * switching.
     */
    private var selectedOrgId = -1L
    private  var selectedOrgName = ""
    private var selectedDomainName = ""
    private var selectedOrgGroupName = ""

    private val alertUtil = AlertUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        updateAnalyticsTracker()
    }

    /**
     * Needs the fragment to be attached to an Activity, because the context is cast to Activity
     * and unwrapped with !!.
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered before inflation and run each time the dialog is shown; the sheet's height is
        // set to the window height and its state to expanded, so it opens full-screen instead of
        // at its peek height.
        dialog?.setOnShowListener { dialog1: DialogInterface ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            val behavior: BottomSheetBehavior<*>? = bottomSheet?.let { BottomSheetBehavior.from(it) }

            // Stretch the bottom sheet to the full window height and expand it
            val layoutParams: ViewGroup.LayoutParams? = bottomSheet!!.getLayoutParams()
            val windowHeight: Int = getWindowHeight()
            if (layoutParams != null) {
                layoutParams.height = windowHeight
            }
            bottomSheet.setLayoutParams(layoutParams)
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        // The views are stored in lateinit fields here, so onViewCreated and onClick must only run
        // after this method has returned.
        orgSwitchDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.org_switch_dialog, container, false)
        orgListView = orgSwitchDialogBinding.rvOrg
        progressBar = orgSwitchDialogBinding.pbOrg
        refreshIcon = orgSwitchDialogBinding.imgRefresh
        closeBtn = orgSwitchDialogBinding.dialogCancel
        doneBtn = orgSwitchDialogBinding.done
        return orgSwitchDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orgListView.layoutManager = LinearLayoutManager(requireActivity() as Context)
        // The adapter must exist before getOrgsList runs, because the load result is passed
        // straight to adapter.updateList.
        adapter = OrgSwitchAdapter(this)
        orgListView.adapter = adapter
        getOrgsList()

        closeBtn.setOnClickListener(this)
        refreshIcon.setOnClickListener(this)
        doneBtn.setOnClickListener(this)
    }

    private fun getOrgsList() {
        hide(orgListView)
        show(progressBar)
        // This local shadows the field: it is the org id already stored in preferences, read
        // before launch, not the user's pick.
        val selectedOrgId = CyvalixUtil.getInstance().orgPreference.orgId
        // lifecycleScope cancels the request if the fragment's lifecycle is destroyed before the
        // response arrives.
        lifecycleScope.launch {
            when (val res = UserDataSourceRemote.getOrgsList()) {
                is ResponseWrapper.Success -> {
                    // An empty body leaves the earlier list in the adapter, but the list is still
                    // shown. For example, a refresh that returns no orgs keeps the previous rows
                    // on screen.
                    if (!res.body.isEmpty()) {
                        orgsList = res.body as ArrayList<Org>
                        adapter.updateList(orgsList, selectedOrgId)
                    }
                    show(orgListView)
                    hide(progressBar)
                }
                is ResponseWrapper.Error -> {
                    hide(progressBar)
                    hide(orgListView)
                    Toast.makeText(
                        requireActivity() as Context,
                        res.error.message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                else -> {}
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("orgSwitch")
    }

    /**
     * The views are matched by identity (===) against the fields cached in onCreateView.
     */
    override fun onClick(v: View) {
        when {
            v === refreshIcon -> {
                getOrgsList()
            }
            v === closeBtn -> {
                dismiss()
            }
            v === doneBtn -> {
                if (CyvalixUtil.getInstance().isOnline) {
                    // The progress dialog is shown before the coroutine starts, and each exit from
                    // the coroutine hides it.
                    alertUtil.showProgressDialog(
                        requireActivity() as Activity,
                        "",
                        "Switching Org..."
                    )
                    lifecycleScope.launch {
                        // For example, with orgId 7 stored, tapping org 7 or tapping nothing (-1)
                        // only closes the sheet.
                        if (selectedOrgId == -1L || CyvalixUtil.getInstance().orgPreference.orgId == selectedOrgId) {
                            alertUtil.hideProgressDialog()
                            dismiss()
                            return@launch
                        }
                        // Preferences are written before setHeaders so the headers are built from
                        // the new org. The site is reset to -1 and "All Sites" because the old
                        // site belonged to the previous org.
                        CyvalixUtil.getInstance().orgPreference.orgId = selectedOrgId
                        CyvalixUtil.getInstance().orgPreference.domainURL = selectedDomainName
                        CyvalixUtil.getInstance().orgPreference.orgGroupName = selectedOrgGroupName
                        CyvalixUtil.getInstance().preference.siteId = -1L
                        CyvalixUtil.getInstance().preference.siteName = "All Sites"
                        CyvalixUtil.getInstance().setHeaders()
                        // The main-thread coroutine suspends until the background switch finishes,
                        // so the sheet is dismissed only afterwards.
                        withContext(Dispatchers.IO) {
                            switchOrgInBackground()
                        }
                        alertUtil.hideProgressDialog()
                        dismiss()

                        val intent = Intent(requireActivity() as Context, SplashActivity::class.java)
                        intent.putExtra("IS_RELOAD", true)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // NEW_TASK together with CLEAR_TASK drops the existing task, so
                        // SplashActivity starts a fresh back stack with IS_RELOAD set to true.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                } else {
                    // When offline, the sheet stays open and the chosen org stays recorded.
                    AlertUtil.showSnackBar(
                        requireActivity() as Activity,
                        getString(R.string.network_unavail),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * If any of these properties is null, toString() stores the text "null".
     */
    override fun onOrgItemClick(org: Org) {
        selectedOrgId = org.orgId
        selectedOrgName = org.name.toString()
        selectedDomainName = org.domain.toString()
        selectedOrgGroupName = org.groupName.toString()
    }
}
