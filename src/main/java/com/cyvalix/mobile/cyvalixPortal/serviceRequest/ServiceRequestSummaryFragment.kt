/*
 * Shows the summary tab of one service request: a header with subject, description, priority and
 * assignee, a state-flow or approval card, and the thread of emails and notes on the record.
 * onViewCreated wires the views and calls observeSummary, which watches the shared
 * SummaryViewModel's summary LiveData. Each successful summary fills the record fields (id,
 * siteId, moduleId, requester) that later calls read, and the first one after a load or refresh
 * also fetches the email thread. The reply and add-note buttons open EmailReplyActivity with those
 * fields, and a RESULT_OK return re-observes the summary so the thread reloads. The progress bar
 * stays up and the content invisible until the email thread call finishes or fails.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.Filter
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.ServiceRequestSummaryFragmentBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Hilt-injected summary tab that also acts as the listener for its own state-flow view, approval
 * card and email list expansion. The four overridden properties start at -1 or empty and hold the
 * current record once a summary arrives. setTabInfo, or the fallback in onCreate, must supply data
 * and summaryViewModel before the view is created.
 */
@AndroidEntryPoint
class ServiceRequestSummaryFragment : Hilt_ServiceRequestSummaryFragment(), CyvalixStateflowListener, CyvalixApprovalCardListener, EmailThreadingAdapter.OnExpandView {

    /**
     * Record id taken from each successful summary; stays -1 until then. It is sent as RECORD_ID
     * to the reply screen, used in getFilter, and used in the state-flow and summary-field
     * requests.
     */
    override var id: Long = -1
    override var parentModuleName: String = ""
    /**
     * Cleared and refilled on every successful summary, so it holds exactly the current id
     * afterwards.
     */
    override var idArray: ArrayList<Long> = ArrayList()
    override var siteId: Long = -1

    private lateinit var summaryViewModel: SummaryViewModel
    private lateinit var data: Navigator
    lateinit var fsfView: CyvalixStateflowView
    lateinit var customFacView: CyvalixApprovalCardView
    lateinit var emailThreadingRv: RecyclerView
    lateinit var serviceRequestSummaryViewBinding: ServiceRequestSummaryFragmentBinding
    lateinit var replyBtn: ConstraintLayout
    lateinit var addNotesBtn: ConstraintLayout
    lateinit var attachmentIv: ImageView
    lateinit var showMoreTv: TextView
    lateinit var emailThreadingAdapter: EmailThreadingAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var nestedScrollV:NestedScrollView
    lateinit var idTv: TextView
    lateinit var subjectTv: TextView
    lateinit var descTv: TextView
    lateinit var reqPriorityTv: TextView
    lateinit var assignedToNameTv: TextView
    lateinit var assignedToGroupTv: TextView
    lateinit var statusTv: TextView
    lateinit var statusBarTv: TextView
    lateinit var subjectBarTv: TextView
    lateinit var iconTv: TextView
    lateinit var bottomCl: ConstraintLayout
    lateinit var scrollUpDwnBtn: FloatingActionButton
    lateinit var barCard: CardView
    lateinit var pb: ProgressBar


    /**
     * Rebuilt from scratch on each thread response, in the reverse of the order the server sends.
     */
    var emailList = ArrayList<EmailThread>()
    /**
     * The summary's "moduleId", sent both to the reply screen and as a filter value for the thread
     * query.
     */
    var dataModuleId: Long = -1
    var recordId: Long = -1
    var subject: String = ""
    var filterParams: String = ""
    /**
     * Gates the thread fetch. It is true at start, after refresh and after a RESULT_OK return, and
     * goes false at the first Success, so later emissions of the same LiveData do not refetch the
     * thread.
     */
    var isFirstApiCall: Boolean = true
    /**
     * HTML of the last list entry when its messageType is 1; otherwise it keeps its previous
     * value, empty at first. Passed to the reply screen as HTML_REPLY.
     */
    var htmlReply: String = ""
    private var requesterEmailId: String = ""
    var requesterId: Long = -1
    /**
     * Latest parsed summary; null until the first Success, and in that case the show-more dialog
     * opens with no fields filled.
     */
    var detailResponse: JsonElement? = null
    private var summaryResponse: String? = null
    /**
     * Updated on every scroll of the outer NestedScrollView; expandView scrolls back to it after
     * an item re-binds.
     */
    var nestedScrollPosition: Int = 0
    var selectedPosition = -1

    override val stateflowView: CyvalixStateflowView
        get() = fsfView

    override fun getApprovalView(): CyvalixApprovalCardView {
        return customFacView
    }


    /**
     * Must be called before onViewCreated (onCreate calls it for a restored tab). Both fields are
     * lateinit, and onViewCreated reads data.moduleName and starts observing summaryViewModel
     * right away.
     */
    fun setTabInfo(summaryViewModel: SummaryViewModel, data: Navigator) {
        this.data = data
        this.summaryViewModel = summaryViewModel
    }

    override fun updateAnalyticsTracker() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tab that the system restores after recreation was not handed its info: it takes the
        // screen's record and view model.
        if (!::data.isInitialized) (requireActivity() as ServiceRequestSummaryActivity).let {
            // The host's intent must carry a Navigator under KEY_NAVIGATOR, or the !! throws.
            setTabInfo(it.summaryViewModel, it.intent.getParcelableExtra<Navigator>(ServiceRequestSummaryActivity.KEY_NAVIGATOR)!!)
        }
    }

    /**
     * Only binds layout views into the lateinit fields; listeners and data loading wait for
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        serviceRequestSummaryViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        fsfView = serviceRequestSummaryViewBinding.fsfv
        customFacView = serviceRequestSummaryViewBinding.customfacv
        emailThreadingRv = serviceRequestSummaryViewBinding.rvEmailThreading
        replyBtn = serviceRequestSummaryViewBinding.btnReply
        addNotesBtn = serviceRequestSummaryViewBinding.btnAddNotes
        attachmentIv = serviceRequestSummaryViewBinding.imgAttachment
        showMoreTv = serviceRequestSummaryViewBinding.tvShowMore
        scrollUpDwnBtn = serviceRequestSummaryViewBinding.btnScrollUpDown
        nestedScrollV = serviceRequestSummaryViewBinding.nestedScroll
        barCard = serviceRequestSummaryViewBinding.cardBar
        pb = serviceRequestSummaryViewBinding.progressBar
        bottomCl = serviceRequestSummaryViewBinding.bottomLayout

        idTv = serviceRequestSummaryViewBinding.tvID
        subjectTv = serviceRequestSummaryViewBinding.tvSubject
        descTv = serviceRequestSummaryViewBinding.tvDesc
        reqPriorityTv = serviceRequestSummaryViewBinding.tvReqPriority
        assignedToNameTv = serviceRequestSummaryViewBinding.tvAssignedToName
        assignedToGroupTv = serviceRequestSummaryViewBinding.tvAssignedToGroup
        statusTv = serviceRequestSummaryViewBinding.tvStatus
        statusBarTv = serviceRequestSummaryViewBinding.tvStatusBar
        subjectBarTv = serviceRequestSummaryViewBinding.tvSubjectBar
        iconTv = serviceRequestSummaryViewBinding.tvIcon
        
        return serviceRequestSummaryViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        linearLayoutManager = LinearLayoutManager(requireActivity())
        emailThreadingRv.layoutManager = linearLayoutManager
        emailThreadingAdapter = EmailThreadingAdapter(this@ServiceRequestSummaryFragment)
        emailThreadingRv.adapter = emailThreadingAdapter
        (emailThreadingRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The list scrolls as part of the NestedScrollView rather than on its own. Its height
        // grows with the content, so it is not marked fixed-size.
        emailThreadingRv.isNestedScrollingEnabled = false
        emailThreadingRv.setHasFixedSize(false)


        replyBtn.setOnClickListener {
            startEmailActivity(REPLY)
        }

        // Any type other than REPLY makes startEmailActivity send ADD_NOTES.
        addNotesBtn.setOnClickListener {
            startEmailActivity("AddNote")
        }

        // The cast requires the host to be ServiceRequestSummaryActivity.
        attachmentIv.setOnClickListener {
            (activity as ServiceRequestSummaryActivity).switchTab()
        }

        showMoreTv.setOnClickListener {

            // Disabled so repeated taps cannot stack dialogs. Because the dialog is not
            // cancelable, only the close button turns it back on.
            showMoreTv.isEnabled = false

            var alertDialog: AlertDialog.Builder
            var dialog: AlertDialog?

            val dialogView = layoutInflater.inflate(R.layout.fragment_requester_detail, null)

            alertDialog = AlertDialog.Builder(requireActivity(), R.style.customAlertTheme)
            alertDialog.setCancelable(false)
            alertDialog.setView(dialogView)

            val imgClose = dialogView.findViewById<ImageView>(R.id.imgClose)
            val fsv = dialogView.findViewById<CyvalixSummaryView>(R.id.fsv)

            // The header and form fields are filled only once a summary has arrived.
            detailResponse?.let {
                updateCustomSummaryCard(it,fsv)
            }

            dialog = alertDialog.create()
            imgClose.setOnClickListener { view: View? ->
                dialog?.dismiss()
                showMoreTv.isEnabled = true
            }
            dialog.show()

            // The dialog takes 90% of the screen height
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val deviceHeight = displayMetrics.heightPixels
            val percent = (0.9).toFloat()
            // For example, a display 2000 px tall gives a dialog 1800 px tall.
            val dialogWindowHeight = (percent * deviceHeight).toInt()
            val layoutParams = WindowManager.LayoutParams()
            // Copying the current attributes first means only the height changes; width, gravity
            // and the other window settings are kept.
            layoutParams.copyFrom(dialog?.window?.attributes)
            layoutParams.height = dialogWindowHeight
            dialog?.window?.attributes = layoutParams
        }

        nestedScrollV.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            // Show the sticky bar once the header has scrolled out of view
            if (scrollY > 600) {
                barCard.visibility = VISIBLE
            } else if(scrollY < 600) {
                barCard.visibility = GONE
            }

            // Stores the current offset so a later item expand can return to it.
            nestedScrollPosition = nestedScrollV.scrollY
        })

        // Set before observeSummary, because the summary handling sends parentModuleName in the
        // state-flow and summary-field requests.
        parentModuleName = data.moduleName
        observeSummary()
        // Runs from the navigator's id alone, so it does not wait for the summary and runs
        // alongside it.
        checkAttachments()

    }

    /**
     * Hides the content, shows the progress bar and attaches a fresh observer. Calling it again,
     * as onActivityResult does, replaces the observer, and the new observer receives the
     * LiveData's current value, so the latest summary is processed again.
     */
    private fun observeSummary() {

        lifecycleScope.launch {

            pb.visibility = VISIBLE
            nestedScrollV.visibility = INVISIBLE
            bottomCl.visibility = INVISIBLE

            // Drops observers bound to this view's lifecycle, so repeated calls never leave two
            // observers each handling one emission.
            summaryViewModel.summaryData.removeObservers(viewLifecycleOwner)
            summaryViewModel.summaryData.observe(viewLifecycleOwner, Observer {
                // Loading and Error leave the views as they are; only Success goes on to fill the
                // screen.
                when (it) {

                    is ResponseWrapper.Loading -> {

                    }

                    is ResponseWrapper.Error -> {

                    }

                    is ResponseWrapper.Success -> {

                        summaryResponse = it.body.response

                        val responseObject: JsonElement  = JsonParser.parseString(it.body.response)

                        // These fields must be set before getFilter is called below, because the
                        // filter reads dataModuleId and id.
                        id = responseObject.getLong("id")


                        if (idArray.size > 0) {
                            idArray.clear()
                        }

                        idArray.add(id)

                        siteId = responseObject.getLong("siteId")
                        dataModuleId = responseObject.getLong("moduleId")
                        subject = responseObject.getString("subject")
                        requesterEmailId = responseObject["requester"].getString("email")
                        requesterId = responseObject["requester"].getLong("id")

                        detailResponse = responseObject

                        // An approvalFlowId of -1 means the record has no approval flow. In that
                        // case, when online, the state-flow view is wired and filled; otherwise
                        // only the approval card is driven.
                        isApprovalStatusAvailable = responseObject.getLong("approvalFlowId") != -1L

                        if (CyvalixUtil.getInstance().isOnline && !isApprovalStatusAvailable) {
                            fsfView.isApprovalStatusAvailable = isApprovalStatusAvailable
                            fsfView.listener = this@ServiceRequestSummaryFragment
                            updateWorkOrderStateFlow()
                        }

                        customFacView.listener = this@ServiceRequestSummaryFragment
                        // executeApprovalCard receives whether an approval flow exists together
                        // with this fragment as listener.
                        customFacView.listener?.let { listener ->
                            executeApprovalCard(isApprovalStatusAvailable, listener)
                        } ?: run {
                            Log.i(
                                "BaseSummaryFragment",
                                "Approval listener is null..."
                            )
                        }

                        // Loads the thread only on the first summary after a load, refresh or
                        // return from the reply screen.
                        if(isFirstApiCall){
                            isFirstApiCall = false
                            filterParams = CyvalixListUtil.constructListParams(getFilter(), true)
                            emailThreading(filterParams)
                        }

                        setRequesterView(responseObject)
                        getCustomButtons()
                    }
                }
            })
        }
    }

    /**
     * Resets the gate before reloading, so the next summary Success fetches the thread again.
     */
    override fun refresh() {
        isFirstApiCall = true
        summaryViewModel.getSummary()
    }

    /**
     * Every extra comes from the latest summary. Before the first one arrives, the ids are -1 and
     * the strings are empty.
     */
    private fun startEmailActivity(type: String) {
        val intent = Intent(activity, EmailReplyActivity::class.java)

        if(type == REPLY){
            intent.putExtra(FROM,REPLY)
        } else{
            intent.putExtra(FROM,ADD_NOTES)
        }

        intent.putExtra(HTML_REPLY,htmlReply)
        intent.putExtra(REQ_EMAIL_ID,requesterEmailId)
        intent.putExtra(DATA_MODULE_ID,dataModuleId)
        intent.putExtra(SUBJECT,subject)
        intent.putExtra(RECORD_ID,id)
        intent.putExtra(REQUESTER_ID,requesterId)
        intent.putExtra(SITE_ID,siteId)

        // onActivityResult checks only resultCode, not this request code.
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Fills the header and the sticky bar from the summary JSON. An empty description hides its
     * view. A missing priority or group shows "--", and a missing assignee shows "Unassigned".
     */
    fun setRequesterView(responseObject: JsonElement?) {
        idTv.text = "#${responseObject?.getString("id")}"
        subjectTv.text = responseObject?.getString("subject")

        val desc: String? = responseObject?.getString("description")
        if (desc.isNullOrEmpty()) {
            descTv.visibility = GONE
        } else {
            descTv.visibility = VISIBLE
            descTv.text = responseObject?.getString("description")
        }

        // The safe calls leave priority null when the urgency object or its priority is absent,
        // which leads to the "--" branch.
        val priority: String? = responseObject?.asJsonObject?.get("urgency")?.getString("priority")
        if (priority != null) {
            reqPriorityTv.text = priority
        } else {
            reqPriorityTv.text = "--"
        }

        val assignTo: String? = responseObject?.asJsonObject?.get("assignedTo")?.getString("name")
        if (assignTo != null) {
            assignedToNameTv.text = assignTo
        } else {
            assignedToNameTv.text = "Unassigned"
        }

        val assignedToGroup: String? = responseObject?.asJsonObject?.get("assignmentGroup")?.getString("name")

        if (assignedToGroup != null) {
            assignedToGroupTv.text = assignedToGroup
        } else {
            assignedToGroupTv.text = "--"
        }

        statusTv.text = responseObject?.asJsonObject?.get("moduleState")?.getString("displayName")
        statusBarTv.text = responseObject?.asJsonObject?.get("moduleState")?.getString("displayName")
        subjectBarTv.text = responseObject?.getString("subject")
        // The avatar is drawn from the assignee name, which may be null here.
        setAssignedTo(assignTo, iconTv)
    }

    /**
     * Fetches the conversation for the current record and rebuilds emailList. An empty
     * filterParams skips the call. Both the Success and Error branches reveal the content and hide
     * the progress bar.
     */
    fun emailThreading(filterParams: String) {
        if (filterParams.isNotEmpty()) {
            lifecycleScope.launch {
                val response = summaryViewModel.getEmailThreading(filterParams)
                when (response) {

                    is ResponseWrapper.Loading -> {

                    }

                    is ResponseWrapper.Error -> {
                        Log.e("BaseSummaryFragment", "onViewCreated: ${response.error.message}")
                        pb.visibility = GONE
                        nestedScrollV.visibility = VISIBLE
                        bottomCl.visibility = VISIBLE
                    }

                    is ResponseWrapper.Success -> {

                        // The body holds data.emailConversationThreading, an array of entries.
                        // Each entry has fromUser, moduleId, htmlContent, messageType,
                        // sysCreatedTime, from and attachmentsList.
                        val jsonObject = JsonParser.parseString(response.body.string())
                        val emailConversationArrayList = jsonObject["data"].asJsonObject.get(
                            "emailConversationThreading"
                        ).asJsonArray

                        // Cleared so a reload does not append to the previous thread.
                        emailList.clear()
                        for (i in 0 until emailConversationArrayList.count()) {
                            val emailAttach = ArrayList<EmailThread.AttachmentsList>()
                            // An empty attachment list is sent as an empty object
                            if (emailConversationArrayList[i]["attachmentsList"].toString() != "{}") {
                                val arrayList = emailConversationArrayList[i]["attachmentsList"].asJsonArray

                                for (i in 0 until arrayList.size()) {
                                    val fileName = arrayList[i].getString("fileFileName")
                                    val fileUrl = arrayList[i].getString("fileUrl")
                                    val filedownloadUrl = arrayList[i].getString("fileDownloadUrl")
                                    val fileContent = arrayList[i].getString("fileContentType")
                                    val attachments = EmailThread.AttachmentsList(
                                        fileName,
                                        fileUrl,
                                        filedownloadUrl,
                                        fileContent
                                    )
                                    emailAttach.add(attachments)
                                }
                            }

                            val fromUser = EmailThread.FromUser(
                                emailConversationArrayList[i]["fromUser"].getString("userName"),
                                emailConversationArrayList[i]["fromUser"].getString("name"),
                                emailConversationArrayList[i]["fromUser"].getString("email")
                            )

                            // Every entry starts collapsed. The moduleId arrives as a string and
                            // is converted to Int, so a non-numeric value throws here.
                            val emailObject = EmailThread(
                                false,
                                emailConversationArrayList[i].getString("moduleId").toInt(),
                                emailConversationArrayList[i].getString("htmlContent"),
                                emailConversationArrayList[i].getInt("messageType"),
                                emailConversationArrayList[i].getLong("sysCreatedTime"),
                                emailConversationArrayList[i].getString("from"),
                                fromUser,
                                emailAttach
                            )

                            emailList.add(emailObject)

                        }

                        // If the server sends [A, B, C], the list shows C, B, A, and the last
                        // element checked below is A, the server's first entry.
                        emailList.reverse()
                        emailThreadingAdapter.addItems(emailList)

                        if(emailList.isNotEmpty()) {
                            // htmlReply changes only when that entry's messageType is 1.
                            if (emailList[emailList.size-1].messageType != null && emailList[emailList.size-1].messageType == 1) {
                                htmlReply = emailList[emailList.size-1].htmlContent.toString()
                            }
                        }

                        pb.visibility = GONE
                        nestedScrollV.visibility = VISIBLE
                        bottomCl.visibility = VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The avatar's background must be a GradientDrawable or the cast throws. A null or empty name
     * gets the accent color and the trimmed form of "Unknown". Any other name gets the color
     * string CyvalixListUtil.getRandomBgColor returns for it, parsed by Color.parseColor.
     */
    private fun setAssignedTo(techName: String?, imgAvatar: TextView) {

        if (techName.isNullOrEmpty()) {

            val drawableShape = imgAvatar.background as GradientDrawable
            drawableShape.setColor(
                ContextCompat.getColor(
                    imgAvatar.context,
                    R.color.colorAccent
                )
            )
            imgAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName("Unknown")
            )
        } else {

            val drawableShape = imgAvatar.background as GradientDrawable
            drawableShape.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            imgAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(techName)
            )
        }
    }

    /**
     * Fills the dialog's summary view. The title, status and id come from detailResponse; the
     * description comes from the argument, which is the same object when called from show-more. It
     * then loads the form's field list on the lifecycle scope. Error shows an empty list, other
     * results leave the list unset, and loading is hidden in every case.
     */
    private fun updateCustomSummaryCard(responseObject: JsonElement, fsv: CyvalixSummaryView) {

        fsv.primaryField = detailResponse?.getString("subject").toString()
        fsv.status = detailResponse?.asJsonObject?.get("moduleState")?.getString("displayName").toString()
        fsv.id = "#${detailResponse?.getString("id")}"

        val desc: String? = responseObject.getString("description")

        if (desc.isNullOrEmpty()) {
            fsv.primaryFieldDesc = ""
        } else {
            fsv.primaryFieldDesc = responseObject.getString("description")
        }

        lifecycleScope.launch {

            val list: List<SummaryItem>

            fsv.showProgress = true

            val formList = FormList()

            // The request uses parentModuleName, the current record id and the summary's formId.
            when (val response = formList.getSummaryFields(parentModuleName, id, responseObject.getLong("formId"))) {
                is ResponseWrapper.Success -> {
                    list = CyvalixListUtil.getSummaryDetailsMap(responseObject, response.body)
                    fsv.list = list
                }
                is ResponseWrapper.Error -> {
                    list = ArrayList()
                    fsv.list = list
                }
                else -> {}
            }
            fsv.hideLoading()
        }
    }

    /**
     * Builds two conditions, each using OPERATOR_ID with a single value. For example, moduleId 12
     * and record 345 give dataModuleId with ["12"] and recordId with ["345"]. The local id list
     * shadows the field, hence this.id below.
     */
    fun getFilter(): Filter {
        val id = ArrayList<String>()
        id.add(dataModuleId.toString())

        val recordId = ArrayList<String>()
        recordId.add(this.id.toString())

        val filter = Filter()
        filter.setFilterValue(DATA_MODULE_ID,OPERATOR_ID,id)
        filter.setFilterValue(RECORD_ID, OPERATOR_ID, recordId)

        return filter
    }

    /**
     * Sends {"moduleName", "id"} for the current record and passes a copy of the returned states
     * to the state-flow view. An Error leaves the view unchanged.
     */
    fun updateWorkOrderStateFlow() {
        lifecycleScope.launch {

            val paramsObject = JSONObject()

            paramsObject.put("moduleName", parentModuleName)
            paramsObject.put("id", id)

            val response = summaryViewModel.getAvailableStates(paramsObject)

            when (response) {
                is ResponseWrapper.Success -> {
                    val list = ArrayList(response.body)
                    fsfView.updateWorkRequestStateFlow(list)
                }

                is ResponseWrapper.Error -> {

                }
                else -> {}
            }
        }
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == Activity.RESULT_OK){
            isFirstApiCall = true
            emailList.clear()
            observeSummary()
            // post defers the scroll to a later pass of the main thread, after the current layout
            // work.
            nestedScrollV.post { nestedScrollV.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * Sets the flag on the adapter's list entry and re-binds only that row. After 500 ms the outer
     * scroll view goes back to the offset recorded before the change.
     */
    override fun expandView(position: Int, expanded: Boolean, list: ArrayList<EmailThread>, itemView: View) {
        list[position].isExpanded = expanded
        emailThreadingAdapter.notifyItemChanged(position)

        // Restore the scroll position once the item has re-bound
        nestedScrollV.postDelayed({
            nestedScrollV.fling(0)
            nestedScrollV.smoothScrollTo(0,nestedScrollPosition)
        },500)
    }

    /**
     * Asks for the record's attachments by navigator id and module name. The icon is shown only
     * when the returned "attachments" array is not empty, and it is hidden on error.
     */
    fun checkAttachments() {
        lifecycleScope.launch {
            when(val response = summaryViewModel.getAttachments("servicerequestsattachments", data.id.toString(), data.moduleName)){
                is ResponseWrapper.Success -> {
                    val jsonObject = JsonParser.parseString(response.body.string()).asJsonObject
                    // The array's JSON text is compared, so only an array with no elements counts
                    // as empty.
                    if(jsonObject.getAsJsonArray("attachments").toString() == "[]"){
                        attachmentIv.visibility = GONE
                    } else{
                        attachmentIv.visibility = VISIBLE
                    }
                }

                is ResponseWrapper.Loading -> {

                }

                is ResponseWrapper.Error -> {
                    attachmentIv.visibility = GONE
                }
            }
        }
    }

    /**
     * Intent extra keys for EmailReplyActivity and the request code. DATA_MODULE_ID and RECORD_ID
     * also serve as field names in getFilter, and OPERATOR_ID is the operator passed for both
     * filter conditions.
     */
    companion object {
        const val REQUEST_CODE = 100
        const val FROM = "From"
        const val REPLY = "Reply"
        const val ADD_NOTES = "AddNotes"
        const val HTML_REPLY = "htmlReply"
        const val REQ_EMAIL_ID = "reqEmailId"
        const val DATA_MODULE_ID = "dataModuleId"
        const val SUBJECT = "subject"
        const val RECORD_ID = "recordId"
        const val REQUESTER_ID = "requesterId"
        const val SITE_ID = "siteId"
        const val OPERATOR_ID = 9
    }

    /**
     * Layout inflated in onCreateView; its binding supplies every view field.
     */
    fun getLayout() = R.layout.service_request_summary_fragment
}
