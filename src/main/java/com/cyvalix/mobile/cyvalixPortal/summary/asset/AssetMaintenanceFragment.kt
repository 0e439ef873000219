/*
 * Shows one asset's maintenance summary: its next scheduled PM, its latest closed PM, and open and
 * closed work-order counts for planned and unplanned work. It also lets the user open filtered
 * work-order lists or start a new work order. onCreateView takes the Navigator from the
 * activity-scoped SummaryViewModel and builds a fragment-scoped AssetMaintenanceViewModel keyed by
 * its id. When the summary data loads, the fragment reads the asset name and site id, attaches six
 * observers and starts six fetches. Each observer toggles the one shared progress bar and hands
 * its result to an update method that fills a card. Taps on those cards come back through the two
 * listener interfaces.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.asset

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.AssetMaintenanceFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.drillActivity.DrillDownActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.asset.model.Workorder
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters.AssetPMItem
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.adapters.NextSchPMListAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetClosedPMCardView
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetPMCardView
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView
import com.cyvalix.mobile.cyvalixPortal.summary.asset.ui.view.AssetWOCountView.OpenWOViewsListener
import com.cyvalix.mobile.cyvalixPortal.summary.asset.viewmodel.AssetMaintenanceViewModel
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.google.gson.JsonParser

import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment registers itself with the PM card and all four count views in onViewCreated, so
 * their taps arrive at showMoreScheduledPM and openWOViews.
 */
class AssetMaintenanceFragment : BaseFragment(), AssetPMCardView.UpcomingPMListener, AssetWOCountView.OpenWOViewsListener {

    /**
     * Filled in onCreateView from the shared summary view model; if that returns null it falls
     * back to Navigator("", 0L), so id becomes 0.
     */
    private lateinit var data: Navigator
    /**
     * The record id that keys the maintenance view model factory and becomes "resource.id" in the
     * create-form defaults.
     */
    private var id: Long = 0
    private var moduleName: String? = null

    lateinit var assetMaintenanceViewBinding: AssetMaintenanceFragmentBinding
    lateinit var createWoTv: TextView
    private val summaryViewModel: SummaryViewModel by activityViewModels()

    /**
     * Header values cached by updateNextSchPMCard and read again by updatePMList when the dialog
     * opens; each keeps "---" until a work order supplies a value.
     */
    private var nextPMName: String ="---"
    private var nextPMDate: String="---"
    private var nextPMUser: String ="---"
    private var nextPMUserRole: String = "---"
    private var nextPMUserAvatar: String = "--"
    /**
     * Stays empty unless the summary response contains "name"; it is handed to the maintenance
     * view model before the fetches start.
     */
    private var assetName: String =""

    lateinit var assetPmView: AssetPMCardView
    lateinit var assetClosedPmV: AssetClosedPMCardView
    lateinit var assetCreateLl: LinearLayout
    lateinit var openPlannedWoV: AssetWOCountView
    lateinit var closedPlannedWoV: AssetWOCountView
    lateinit var openUnplannedWoV: AssetWOCountView
    lateinit var closedUnplannedWoV: AssetWOCountView

    private lateinit var maintenanceViewModel : AssetMaintenanceViewModel
    lateinit var pb: ProgressBar

    /**
     * Assigned only when the next-PM result is a non-empty list; updatePMList reads it to build
     * the dialog.
     */
    private lateinit var nextSchPMWOList: List<Workorder>

    /**
     * Request code passed to startActivityForResult when the work-order form is launched.
     */
    private val CREATE_WO = 9090
    /**
     * Holds -1 until a summary response carrying "siteId" arrives; it is written into the
     * create-form defaults.
     */
    private var siteId = -1L
    private val TAG = "AssetMaintenance"

    companion object {
        @JvmStatic
        fun newInstance() = AssetMaintenanceFragment()
    }

   override fun updateAnalyticsTracker() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The Navigator has to be read before the view model is created, because the factory needs
        // its id.
        data = summaryViewModel.getNavigator()?: Navigator("", 0L)
        id = data.id
        val factory = AssetMaintenanceViewModel.AssetMaintenanceVMFactory(id)
        // Using the fragment's own viewModelStore scopes this view model to the fragment, while
        // summaryViewModel is shared with the activity.
        maintenanceViewModel = ViewModelProvider(viewModelStore, factory).get(AssetMaintenanceViewModel::class.java)
        // Inflated with attachToRoot false; the child views are cached in lateinit fields that
        // later methods use directly.
        assetMaintenanceViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        pb = assetMaintenanceViewBinding.progressBar
        createWoTv = assetMaintenanceViewBinding.createWOTV
        assetPmView = assetMaintenanceViewBinding.assetPMView
        openPlannedWoV = assetMaintenanceViewBinding.openPlannedWOView
        closedPlannedWoV = assetMaintenanceViewBinding.closedPlannedWOView
        openUnplannedWoV = assetMaintenanceViewBinding.openUnplannedWOView
        closedUnplannedWoV = assetMaintenanceViewBinding.closedUnplannedWOView
        assetClosedPmV = assetMaintenanceViewBinding.assetClosedPMView
        assetCreateLl = assetMaintenanceViewBinding.assetCreateLinear
        return assetMaintenanceViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        // Relies on data having been set in onCreateView, which runs before this method.
        moduleName = data.moduleName

        // INVISIBLE hides the create row but still keeps its space in the layout.
        assetCreateLl.visibility = View.INVISIBLE

        // register listener for next scheduled PM
        assetPmView.registerUpcomingPMListener(this)

        openPlannedWoV.registerWOViewsListener(this)
        closedPlannedWoV.registerWOViewsListener(this)
        openUnplannedWoV.registerWOViewsListener(this)
        closedUnplannedWoV.registerWOViewsListener(this)

        createWoTv.setOnClickListener {
            invokeWOForm()
        }

        // Every Success re-runs updateMaintenanceData. LiveData ignores a repeat registration of
        // the same observer with the same owner, so later successes start the six fetches again
        // without adding observers.
        summaryViewModel.getSummaryData().observe(viewLifecycleOwner, {
            when (it) {
                is ResponseWrapper.Success -> {
                    // The summary body is parsed as JSON. "name" is read as a string and "siteId"
                    // as a long, and each only when the key is present.
                    val responseObject = JsonParser.parseString(it.body.response)
                    if(responseObject.contains("name")) {
                        assetName = responseObject["name"].asString
                    }
                    if(responseObject.contains("siteId"))
                        siteId = responseObject["siteId"].asLong
                    // The asset name goes to the view model before updateMaintenanceData triggers
                    // the fetches.
                    maintenanceViewModel.setAssetName(assetName)

                    updateMaintenanceData()
                    Log.i(TAG, "onCreateView: ${responseObject}")

                    pb.hide()
                }
                is ResponseWrapper.Error -> {
                    pb.hide()
                }
                is ResponseWrapper.Loading -> {
                    pb.show()
                }
            }
        })
    }


    fun getLayout() = R.layout.asset_maintenance_fragment

    /**
     * The six observers are attached to the view model's LiveData first, then the six getters are
     * called. Each result therefore reaches the matching update method on the view lifecycle.
     */
    private fun updateMaintenanceData() {
        maintenanceViewModel.nextSchPMWO.observe(viewLifecycleOwner, nextSchPMObserver)
        maintenanceViewModel.closedPMWO.observe(viewLifecycleOwner, closedPMObserver)
        maintenanceViewModel.unplannedOpenWOCount.observe(viewLifecycleOwner, unplannedWOCountObserver)
        maintenanceViewModel.unplannedClosedWOCount.observe(viewLifecycleOwner, unplannedClosedWOCountObserver)
        maintenanceViewModel.pmOpenWOCount.observe(viewLifecycleOwner, pmOpenWOCountObserver)
        maintenanceViewModel.pmClosedWOCount.observe(viewLifecycleOwner, pmClosedWOCountObserver)


        maintenanceViewModel.getNextScheduledPM()
        maintenanceViewModel.getClosedPM()
        maintenanceViewModel.getUnplannedOpenWOCount_2()
        maintenanceViewModel.getUnplannedClosedWOCount_2()
        maintenanceViewModel.getPlannedOpenWOCount()
        maintenanceViewModel.getPlannedClosedWOCount()
    }

    /**
     * The six observers share one progress bar, so whichever result arrives first hides it even if
     * other fetches are still loading. A null value hides the bar and also ends in the else
     * branch.
     */
    private val nextSchPMObserver = Observer<ResponseWrapper<List<Workorder>,Error>?> {
        if(it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                it.body.apply {
                    // A null or empty body returns early: the card keeps its current content and
                    // nextSchPMWOList stays unassigned.
                    if(this.isNullOrEmpty()) {
                        return@apply
                    }
                    // Cached before the card is updated so that showMoreScheduledPM can list the
                    // same work orders later.
                    this@AssetMaintenanceFragment.nextSchPMWOList = this
                    updateNextSchPMCard(this@AssetMaintenanceFragment.nextSchPMWOList)
                }

            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getNextScheduledPM ${it.error.message}")

            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }

    /**
     * The body goes straight to updateClosedPMCard, which shows the no-data state for an empty
     * list.
     */
    private val closedPMObserver = Observer<ResponseWrapper<List<Workorder>,Error>?> {
        if (it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                updateClosedPMCard(it.body)
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getClosedPM ${it.error.message}")
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }
    /**
     * Drives the unplanned open count view; apart from the update method it calls, it follows the
     * same pattern as nextSchPMObserver.
     */
    private val unplannedWOCountObserver = Observer<ResponseWrapper<Int,Error>?> {
        if (it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                updateUnplannedWOCount(it.body)
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getUnplannedWOCount ${it.error.message}")
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }

    /**
     * Drives the planned open count view.
     */
    private val pmOpenWOCountObserver = Observer<ResponseWrapper<Int,Error>?> {
        if (it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                updatePMOpenWOCount(it.body)
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getPMOpenWOCount ${it.error.message}")
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }

    /**
     * Drives the planned closed count view.
     */
    private val pmClosedWOCountObserver = Observer<ResponseWrapper<Int,Error>?> {
        if (it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                updatePMClosedWOCount(it.body)
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getPMClosedWOCount ${it.error.message}")
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }

    /**
     * Drives the unplanned closed count view; its error log reuses the unplanned label.
     */
    private val unplannedClosedWOCountObserver = Observer<ResponseWrapper<Int,Error>?> {
        if (it == null) pb.hide()
        when (it) {
            is ResponseWrapper.Success -> {
                pb.hide()
                updateUnplannedClosedWOCount(it.body)
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                Log.d(TAG, "Error getUnplannedWOCount ${it.error.message}")
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> pb.hide()
        }
    }

    /**
     * Only the first work order fills the card. The rest matter only for hasMore and for the
     * dialog list: with three work orders, the first fills the card and the "more" option is
     * enabled.
     */
    private fun updateNextSchPMCard(woList: List<Workorder>) {
        val isEmpty = woList.isEmpty()
        if (!isEmpty){
            var pmWorkOrder = woList[0]
            pmWorkOrder.apply {
                // An empty subject skips both the name and the date, so the card keeps its earlier
                // values for them; the technician block below still runs.
                if(subject.isNullOrEmpty()) return@apply
                assetPmView.nextPMName = subject!!
                nextPMName = subject!!
                // A scheduledStart of zero or less leaves nextPMDate at its previous value, which
                // is "---" on the first load.
                if(scheduledStart>0) {
                    nextPMDate = getDateFormatted(pmWorkOrder.scheduledStart)
                }
                assetPmView.nextPMDate = nextPMDate
            }

            // With no assignee, or an assignee with no name, the technician fields stay untouched.
            pmWorkOrder.assignedTo.apply {
                if (this == null) return@apply
                if (name.isNullOrEmpty()) return@apply
                assetPmView.techName = name!!
                nextPMUser = name!!
                this.role.apply {
                    // Inside this apply, name refers to the role's name, because this is the role
                    // object. A missing role leaves nextPMUserRole at its previous value.
                    if(this == null || name.isNullOrEmpty()) return@apply
                    nextPMUserRole = name!!
                }
                assetPmView.techRole = nextPMUserRole
            }

            // The "more" option appears with two or more upcoming PMs, so the dialog can list the
            // ones after the first.
            val hasMore = woList.count()>1
            assetPmView.showPMData(hasMore)
        } else {
            assetPmView.showNoData()
        }
    }

    /**
     * Joins the result of two DateFilterUtil calls with " | ": a "dd-MM-yyyy" date and a 12-hour
     * "hh:mm a" time.
     */
    private fun getDateFormatted(time: Long): String {
        return DateFilterUtil.getFormattedDateTimeText("dd-MM-yyyy", time) + " | " + DateFilterUtil.getFormattedDateTimeText("hh:mm a", time)
    }

    /**
     * Shows the first work order in the list. showData runs before the fields are filled, so the
     * card becomes visible even when the subject is empty and the remaining fields are skipped.
     */
    private fun updateClosedPMCard(woList: List<Workorder>) {
        val isEmpty = woList.isEmpty()
        if (!isEmpty){
            var wo = woList[0]
            assetClosedPmV.showData()
            wo.apply {
                if(subject.isNullOrEmpty()) return@apply
                assetClosedPmV.closedPMName = subject!!
                // An actualWorkEnd of zero or less shows "---" instead of a formatted date.
                if(actualWorkEnd>0){
                    assetClosedPmV.closedDate = getDateFormatted(actualWorkEnd)
                } else {
                    assetClosedPmV.closedDate = "---"
                }
            }
            wo.assignedTo.apply {
                if(this == null) return@apply
                if(name.isNullOrEmpty()) return@apply
                assetClosedPmV.techName = name!!
                // The role is reset to "---" before the role check, so a technician without a role
                // does not keep the previous technician's role.
                assetClosedPmV.techRole = "---"
                this.role.apply {
                    if(this == null || name.isNullOrEmpty()) return@apply
                    assetClosedPmV.techRole = name!!
                }
            }
        } else {
            assetClosedPmV.showNoData()
        }
    }

    /**
     * Counts from 1 to 9 are zero-padded to two digits. For example, 7 shows as "07", while 0
     * stays "0" and 12 stays "12". openWOViews later parses this string, and "07".toInt() is 7, so
     * the padding does not affect its check.
     */
    private fun updateUnplannedWOCount(count: Int) {
        val type: String = resources.getString(R.string.open)
    openUnplannedWoV.type = type
        // woViewsType tells openWOViews which view name and filters to use when this count is
        // tapped.
        openUnplannedWoV.woViewsType = OpenWOViewsListener.WOTYPE.OPEN
        if(count in 1..9){
            openUnplannedWoV.count = "0$count"
        } else {
            openUnplannedWoV.count = count.toString()
        }
    }

    private fun updateUnplannedClosedWOCount(count: Int) {
        val type: String = resources.getString(R.string.this_month_closed_wo)
        closedUnplannedWoV.type = type
        closedUnplannedWoV.woViewsType = OpenWOViewsListener.WOTYPE.CLOSE
        if(count in 1..9){
            closedUnplannedWoV.count = "0$count"
        } else {
            closedUnplannedWoV.count = count.toString()
        }
    }

    private fun updatePMOpenWOCount(count: Int) {
        val type: String = resources.getString(R.string.open)
        openPlannedWoV.type = type
        openPlannedWoV.woViewsType = OpenWOViewsListener.WOTYPE.PLANNED_OPEN
        if(count in 1..9){
            openPlannedWoV.count = "0$count"
        } else {
            openPlannedWoV.count = count.toString()
        }
    }

    private fun updatePMClosedWOCount(count: Int) {
        val type: String = resources.getString(R.string.this_month_closed_wo)
        closedPlannedWoV.type = type
        closedPlannedWoV.woViewsType = OpenWOViewsListener.WOTYPE.PLANNED_CLOSE
        if(count in 1..9){
            closedPlannedWoV.count = "0$count"
        } else {
            closedPlannedWoV.count = count.toString()
        }
    }

    /**
     * Opens ModuleCreateActivity for a work order, prefilled through getDefaultValuesForForm,
     * using the CREATE_WO request code.
     */
    private fun invokeWOForm(){
        val intent= Intent(requireActivity(),ModuleCreateActivity::class.java)
        intent.putExtra("moduleName","workorder")
        intent.putExtra("title",getString(R.string.create)+"Work order")
        // For id 42 and siteId 7, this passes {"resource":{"id":42},"siteId":7}.
        intent.putExtra("hardCodedSummary",getDefaultValuesForForm())
        startActivityForResult(intent,CREATE_WO)
    }

    /**
     * The dialog cannot be cancelled, so only the close image dismisses it. Its header and list
     * come from the cached next-PM fields and nextSchPMWOList.
     */
    override fun showMoreScheduledPM() {
        val myInflate: LayoutInflater = layoutInflater
        val myLayout: View = myInflate.inflate(R.layout.layout_asset_nextschpm_dialog,
            null)
        val pmView = myLayout.findViewById<CardView>(R.id.pmCardView)
        val assetDialog = androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
        assetDialog.setCancelable(false)
        assetDialog.setView(myLayout)
        val closeBtn = myLayout.findViewById<ImageView>(R.id.closeBtnImg)
        updatePMList(pmView)
        val dialog2 = assetDialog.create()
        closeBtn.setOnClickListener{
            dialog2.dismiss()
        }
        dialog2.show()

        // Dialog code inorder to set the height
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The height is applied after show(). The window attributes are copied first so that only
        // the height changes: a 2000 px tall display gives a dialog 1600 px tall.
        val height = displayMetrics.heightPixels
        val dialogWindow = WindowManager.LayoutParams()
        val window = dialog2.window
        dialogWindow.copyFrom(window?.attributes)
        // Set the height
        dialogWindow.height = (height * 0.8f).toInt()
        dialog2.window?.attributes = dialogWindow
    }

    /**
     * The header card repeats the first work order from the cached fields, and the RecyclerView
     * lists the rest. An empty list returns before any view is filled.
     */
    private fun updatePMList(pmView: CardView) {
        val nextPmLbl = pmView.findViewById<TextView>(R.id.nextPM_Lbl)
        val pmContentTxt = pmView.findViewById<TextView>(R.id.pmContentTxt)
        val dateTv = pmView.findViewById<TextView>(R.id.date_tv)
        val userAvatar = pmView.findViewById<TextView>(R.id.user_avatar)
        val userNameTv = pmView.findViewById<TextView>(R.id.userName_tv)
        val roleTv = pmView.findViewById<TextView>(R.id.role_tv)
        val pmList = pmView.findViewById<RecyclerView>(R.id.pmList)

        if (nextSchPMWOList.isEmpty()){
            return
        }
        val nextPmTxt: String = resources.getString(R.string.nextUpcomingPM)
        val content: SpannableString = SpannableString(nextPmTxt)
        // The underline spans the whole label, from index 0 to its length, with no span flags.
        content.setSpan(UnderlineSpan(), 0, nextPmTxt.length, 0)
        nextPmLbl.text = content
        pmContentTxt.text = nextPMName
        dateTv.text = nextPMDate

        setAssignedTo(userAvatar, nextPMUser)
        userNameTv.text = nextPMUser
        roleTv.text = nextPMUserRole

        var scheduledPMList = mutableListOf<AssetPMItem>()
        // Every cached work order becomes an item with its subject and formatted scheduled start.
        // For three work orders, three items are built, the first is removed, and two rows are
        // shown.
        for (wo in nextSchPMWOList){
            val item = AssetPMItem(wo.subject, getDateFormatted(wo.scheduledStart))
            scheduledPMList.add(item)
        }
        // the first entry is already shown in the header card
        scheduledPMList.removeAt(0)
        val adapter = NextSchPMListAdapter(scheduledPMList, requireActivity())
        pmList.layoutManager = LinearLayoutManager(activity)
        pmList.adapter = adapter

        adapter.submitList(scheduledPMList)
    }

    /**
     * The avatar background must be a GradientDrawable. A non-empty name gets a colour and a
     * shortened label from CyvalixListUtil; an empty or null name gets the accent colour and the
     * shortened form of "Unknown".
     */
    private fun setAssignedTo(userAvatar: TextView, techName: String?) {
        if (techName.isNullOrEmpty().not()) {
            (userAvatar.background as GradientDrawable).setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName!!)))
            userAvatar.setContent(CyvalixListUtil.getTrimmedUserName(techName!!))
        } else{
            (userAvatar.background as GradientDrawable).setColor(ContextCompat.getColor(requireActivity(),R.color.colorAccent))
            userAvatar.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }

    override fun openWOViews(count: String, type: OpenWOViewsListener.WOTYPE) {
        // Rejects "---", "-3", "0" and "". TextUtils.isDigitsOnly("") returns true, so the isEmpty
        // test catches the empty string, and || stops before toInt can throw on it.
        if(!TextUtils.isDigitsOnly(count) || count.isEmpty() || count.toInt() <=0 ){
            val noWo : String = resources.getString(R.string.no_wo_toshow)
            showAlertDialog(noWo)
            return
        }
        val intent = Intent(context,DrillDownActivity::class.java)
        val bundle = Bundle()
        bundle.putString("moduleName","workorder")
        bundle.putString("navigate","list")
        // The view name only separates open from closed; planned and unplanned are told apart by
        // the filters.
        bundle.putString("viewName",getViewName(type))
        var filters = getWOFilter(type)
        // "preFilters" is added only when the list is non-empty, and it is copied into an
        // ArrayList because putParcelableArrayList takes that type.
        if(filters.size>0)
            bundle.putParcelableArrayList("preFilters", ArrayList(filters))
        intent.putExtra("Bundle",bundle)
        // Started as a plain activity launch, so no result comes back to this fragment.
        requireActivity().startActivity(intent)
    }

    /**
     * Planned and unplanned types map to the same two view names: open types to "open" and closed
     * types to "closed".
     */
    private fun getViewName(type: OpenWOViewsListener.WOTYPE): String {
        return when(type){
            OpenWOViewsListener.WOTYPE.PLANNED_OPEN -> "open"
            OpenWOViewsListener.WOTYPE.PLANNED_CLOSE -> "closed"
            OpenWOViewsListener.WOTYPE.OPEN -> "open"
            OpenWOViewsListener.WOTYPE.CLOSE -> "closed"
        }
    }

    /**
     * Each type pairs open or closed with the planned or unplanned id from the view model; for
     * example, CLOSE gives the closed filter with UNPLANNED_OPID.
     */
    private fun getWOFilter(type: OpenWOViewsListener.WOTYPE): List<MetaFields> {
        return when(type){
            OpenWOViewsListener.WOTYPE.PLANNED_OPEN -> {
                maintenanceViewModel.getOpenWOFilter(maintenanceViewModel.PLANNED_OPID)
            }
            OpenWOViewsListener.WOTYPE.PLANNED_CLOSE -> {
                maintenanceViewModel.getClosedWOFilter(maintenanceViewModel.PLANNED_OPID)
            }
            OpenWOViewsListener.WOTYPE.OPEN -> {
                maintenanceViewModel.getOpenWOFilter(maintenanceViewModel.UNPLANNED_OPID)
            }
            OpenWOViewsListener.WOTYPE.CLOSE -> {
                maintenanceViewModel.getClosedWOFilter(maintenanceViewModel.UNPLANNED_OPID)
            }
        }
    }

    /**
     * Builds the JSON passed as "hardCodedSummary" from id and siteId. If a JSONException is
     * thrown, it prints the stack trace and returns an empty string.
     */
    private fun getDefaultValuesForForm() : String{
        try {
            val jsonObject = JSONObject()
            val resource = JSONObject()
            resource.put("id", id)

            jsonObject.put("resource", resource)
            jsonObject.put("siteId", siteId)
            return jsonObject.toString()
        }
        catch (ex: JSONException){
            ex.printStackTrace()
            return ""
        }
    }
}
