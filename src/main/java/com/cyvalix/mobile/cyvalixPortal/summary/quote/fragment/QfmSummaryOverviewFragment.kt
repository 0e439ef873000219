/*
 * Shows one quote's summary screen, fed by the summary data that the activity-shared
 * SummaryViewModel publishes. Views are bound in onCreateView, the three list adapters are
 * attached in onViewCreated, and only then is the observer registered, so every emission can fill
 * them. Each successful response is parsed once and passed through populateData, the price and
 * line-item loaders, the approval card and the state-flow view. The string fields filled in
 * populateData, above all fromValue, are shared state read later by loadFromToData. refresh() sets
 * a flag that the back-press callback turns into RESULT_OK for the calling activity.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.meta.MetaUseCase
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQfmSummaryOverviewBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.LineItemAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.PriceSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.QuoteFromToAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteFromTo
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteLineItemSummary
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmHeaderImageView
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QfmNotesView
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.facilioutil.utilities.show
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class QfmSummaryOverviewFragment : Hilt_QfmSummaryOverviewFragment(), CyvalixStateflowListener, CyvalixApprovalCardListener {

    /**
     * Scoped to the host activity, so the same summary LiveData is shared with any other fragment
     * of that activity; refresh() asks it to reload and the observer below re-renders.
     */
    private val summaryViewModel by activityViewModels<SummaryViewModel>()
    /**
     * Only refresh() sets this to true, and nothing resets it, so one refresh is enough for the
     * back press to report RESULT_OK.
     */
    private var isRefresh = false

    /**
     * Fixed texts for the FROM block of the from/to list; EMIRTAGE is compared with fromValue
     * after the "from" meta lookup to choose which division trio is shown.
     */
    val QUALITY_GROUP = "Contoso Holdings"

    val QFM_DIVISION = "Contoso Facility Services Co."

    val QFM_EMAIL = "info@contoso.example"

    val QFM_TELEPHONE = "00 000 0000"

    val EMIRTAGE_DIVISION = "Fabrikam"

    val EMIRTAGE_EMAIL = "contact@fabrikam.example"

    val EMIRTAGE_TELEPHONE = "00 000 0001"

    val EMIRTAGE = "Fabrikam"

    val EMIRTAGE_SIGN_DESIGNATION = "FOR FABRIKAM CO."

    val QFM_SIGN_DESIGNATION = "FOR CONTOSO FACILITY SERVICES CO."

    lateinit var tvSubject: TextView
    lateinit var lineItemsRv: RecyclerView
    lateinit var priceItemsRv: RecyclerView
    lateinit var fromToRv: RecyclerView
    lateinit var pbQuoteSummary: ProgressBar
    lateinit var mainLayout: LinearLayout
    lateinit var qfmStateflowView: CyvalixStateflowView
    lateinit var facV: CyvalixApprovalCardView
    lateinit var quoteHeaderView: QuoteHeaderView
    lateinit var quoteHeaderImageView: QfmHeaderImageView
    lateinit var qfmNotesView: QfmNotesView
    lateinit var qfmSummaryOverviewBinding: FragmentQfmSummaryOverviewBinding

    /**
     * Stays 0 unless code outside this class assigns it.
     */
    override var stateTransitionId: Long = 0L

    lateinit var lineItemAdapter: LineItemAdapter
    lateinit var priceSummaryAdapter: PriceSummaryAdapter
    lateinit var quoteFromToAdapter: QuoteFromToAdapter

    /**
     * Filled from the response in populateData and read by loadFromToData; they start empty, so
     * rows that depend on them are skipped until data arrives.
     */
    var fromValue = ""
    var paymentValue = ""
    var criticalityValue = ""
    var completionValue = ""
    var validityValue = ""
    var categoryValue = ""
    /**
     * Backed by a lateinit field, so reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    override val stateflowView: CyvalixStateflowView?
        get() = qfmStateflowView

    override var parentModuleName: String = "quote"

    /**
     * -1 until onCreate reads the "quoteId" argument; Bundle.getLong returns 0 when the key is
     * missing but arguments exist.
     */
    override var id: Long = -1L

    /**
     * Rebuilt on every successful load so it holds exactly the current quote id.
     */
    override var idArray: ArrayList<Long> = arrayListOf()

    override var siteId: Long = -1L

    override fun getApprovalView(): CyvalixApprovalCardView? = facV

    /**
     * The reloaded data arrives through the summaryData observer, which repopulates every section.
     */
    override fun refresh() {
        isRefresh = true
        summaryViewModel.getSummary()
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("QfmSummaryOverviewFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Same key that newInstance writes.
            id = it.getLong("quoteId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        qfmSummaryOverviewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_qfm_summary_overview,
            container,
            false
        )

        qfmStateflowView = qfmSummaryOverviewBinding.fsfv
        // Keeps layout changes inside the state-flow view from also animating its parent
        // containers.
        qfmStateflowView.layoutTransition.setAnimateParentHierarchy(false)
        facV = qfmSummaryOverviewBinding.facv
        quoteHeaderView = qfmSummaryOverviewBinding.cvHeader
        tvSubject = qfmSummaryOverviewBinding.tvSubjectLine
        qfmNotesView = qfmSummaryOverviewBinding.qnv
        lineItemsRv = qfmSummaryOverviewBinding.rvItemDesc
        priceItemsRv = qfmSummaryOverviewBinding.rvSummaryPrice
        fromToRv = qfmSummaryOverviewBinding.rvFromToSection
        pbQuoteSummary = qfmSummaryOverviewBinding.pbQuote
        mainLayout = qfmSummaryOverviewBinding.quoteMainLayout
        quoteHeaderImageView = qfmSummaryOverviewBinding.qhiv
        // Report a refresh to the calling activity so it can reload its data
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isRefresh) {
                    activity?.setResult(Activity.RESULT_OK)
                }
                requireActivity().finish()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view; it finishes the
        // whole activity instead of popping a back stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        return qfmSummaryOverviewBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Adapters must exist before the observer is registered, because LiveData hands its last
        // value to a new active observer and the handlers call loadItems on these adapters.
        setUpListView()
        observeQuoteSummaryDetail()
        getCustomButtons()
    }

    private fun setUpListView() {
        // Hidden until the first successful response; the progress bar is shown meanwhile.
        mainLayout.hide()
        quoteHeaderView.hide()

        lineItemsRv.layoutManager = LinearLayoutManager(requireActivity())
        lineItemAdapter = LineItemAdapter()
        lineItemsRv.adapter = lineItemAdapter

        priceItemsRv.layoutManager = LinearLayoutManager(requireActivity())
        priceSummaryAdapter = PriceSummaryAdapter()
        priceItemsRv.adapter = priceSummaryAdapter

        fromToRv.layoutManager = LinearLayoutManager(requireActivity())
        quoteFromToAdapter = QuoteFromToAdapter()
        fromToRv.adapter = quoteFromToAdapter
    }

    private fun observeQuoteSummaryDetail() {
        summaryViewModel.summaryData.observe(viewLifecycleOwner, {
            when (it) {
                is ResponseWrapper.Success -> {
                    // Parsed as a JsonElement that all the helper extensions below read; nothing
                    // renders when parsing yields null.
                    val response = JsonParser.parseString(it.body.response)
                    if (response != null) {
                        populateData(response)
                        // The price summary and line items are rebuilt only when "lineItems" is
                        // present and non-empty; otherwise those adapters keep whatever they last
                        // showed.
                        if (response.isNotEmptyOrNull("lineItems")) {
                            loadSummaryPrice(response)
                            if (response.get("lineItems").isJsonArray) {
                                val lineItemList = response.get("lineItems").asJsonArray
                                loadLineItems(lineItemList)
                            }
                        }
                    }
                    siteId = response.getLong("siteId")
                    // Clearing before adding keeps the list at a single entry across repeated
                    // refreshes.
                    if (idArray.size > 0) idArray.clear()

                    idArray.add(id)
                    // An approvalFlowId of -1 means no approval flow; the approval card is still
                    // executed in both cases, while the state-flow view is only set up when there
                    // is no approval flow.
                    isApprovalStatusAvailable = (response.getLong("approvalFlowId") != -1L)
                    facV.listener = this@QfmSummaryOverviewFragment
                    executeApprovalCard(isApprovalStatusAvailable, this@QfmSummaryOverviewFragment)
                    // State transitions are fetched only while online and only for quotes without
                    // an approval flow; otherwise the state-flow view is left as it was.
                    if (CyvalixUtil.getInstance().isOnline) {
                        if (!isApprovalStatusAvailable) {
                            qfmStateflowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                            qfmStateflowView.listener = this@QfmSummaryOverviewFragment
                            updateQuoteStateFlow()
                        }
                    }
                    pbQuoteSummary.hide()
                    mainLayout.show()
                    quoteHeaderView.show()
                }
                is ResponseWrapper.Error -> {
                    // On error the progress bar is hidden but mainLayout keeps its state, so a
                    // first load that fails leaves the content hidden.
                    pbQuoteSummary.hide()
                    Toast.makeText(requireActivity(), it.error.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                    pbQuoteSummary.hide()
                    Toast.makeText(requireActivity(), "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Shown right after registering the observer; each branch of the observer hides it again.
        pbQuoteSummary.show()
    }

    /**
     * Builds the rows of the from/to list in a fixed order: recipient details taken from the
     * response, then the FROM block, then job order, quotation and criticality. Each recipient row
     * appears only when its JSON field is present and non-empty, and the FROM row plus one
     * division, email and telephone trio are always added. Example: a response with only a contact
     * name gives TO, FROM, DIVISION, EMIRL ID, TELEPHONE.
     */
    fun loadFromToData(response: JsonElement) {
        val quoteFromToListItem: MutableList<QuoteFromTo> = mutableListOf()

        if (response.isNotEmptyOrNull("contact") && response.get("contact")
                .isNotEmptyOrNull("name")
        ) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "TO",
                    value = response.get("contact").getString("name")
                )
            )
        }

        if (response.isNotEmptyOrNull("building")) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "BUILDING",
                    value = response.get("building").getString("name")
                )
            )
        }

        if (response.isNotEmptyOrNull("unit")) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "UNIT NO",
                    value = response.get("unit").getString("name")
                )
            )
        }

        // categoryValue holds the JSON text of the category, and "--" is treated like an empty
        // value, so no CATEGORY row is added for it.
        if (categoryValue.isNotEmpty() && categoryValue != "--") {

            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "CATEGORY",
                    value = categoryValue
                )
            )
        }

        if (response.isNotEmptyOrNull("contact") && response.get("contact")
                .isNotEmptyOrNull("phone")
        ) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "TELEPHONE",
                    value = response.get("contact").getString("phone")
                )
            )
        }

        if (response.isNotEmptyOrNull("contact") && response.get("contact")
                .isNotEmptyOrNull("email")
        ) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "EMAIL ID",
                    value = response.get("contact").getString("email")
                )
            )
        }

        quoteFromToListItem.add(
            QuoteFromTo(
                label = "FROM",
                value = QUALITY_GROUP
            )
        )

        // fromValue, the sender's enum label, decides which fixed division, email and telephone
        // trio is shown. Any other value falls through to the else trio.
        if (fromValue == EMIRTAGE) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "DIVISION",
                    value = EMIRTAGE_DIVISION
                )
            )
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "EMAIL ID",
                    value = EMIRTAGE_EMAIL
                )
            )
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "TELEPHONE",
                    value = EMIRTAGE_TELEPHONE
                )
            )
        } else {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "DIVISION",
                    value = QFM_DIVISION
                )
            )
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "EMAIL ID",
                    value = QFM_EMAIL
                )
            )
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "TELEPHONE",
                    value = QFM_TELEPHONE
                )
            )
        }

        if (response.isNotEmptyOrNull("workorder")) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "JOB ORDER NO",
                    value = "#${response.get("workorder").getLong("localId")}"
                )
            )
        }

        // The row is gated on the "id" field while its value is built from "localId".
        if (response.isNotEmptyOrNull("id")) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "QUOTATION NO",
                    value = "QUOTE #${response.get("localId")}"
                )
            )
        }

        // Shows criticalityValue, the JSON text that populateData stored, not a field read here.
        if (response.isNotEmptyOrNull("criticality")) {
            quoteFromToListItem.add(
                QuoteFromTo(
                    label = "CRITICALITY",
                    value = criticalityValue
                )
            )
        }

        // Replaces the adapter's list on each call; loadFromToData runs once per "from" meta
        // emission.
        quoteFromToAdapter.loadItems(quoteFromToListItem)
    }

    /**
     * Builds the price rows in a fixed order, each only when its field is present and non-empty,
     * with the currency symbol in brackets on every label. Example: symbol "$" gives "SUB TOTAL
     * ($)"; an empty or "null" symbol gives "SUB TOTAL " with a trailing space.
     */
    private fun loadSummaryPrice(response: JsonElement) {
        val quoteSummaryList: MutableList<QuoteLineItemSummary> = mutableListOf()
        val currency = CyvalixUtil.getInstance().preference.currencySymbol
        var tempVat = ""
        var tempCurrency = ""
        if (currency.isNullOrEmpty() || currency == "null") {
            tempCurrency = ""
        } else {
            tempCurrency = "($currency)"
        }
        if (response.isNotEmptyOrNull("subTotal")) {
            tempVat = currencyFormatter(response.getDouble("subTotal"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "SUB TOTAL $tempCurrency", value = tempVat))
        }
        if (response.isNotEmptyOrNull("discountAmount")) {
            tempVat = currencyFormatter(response.getDouble("discountAmount"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "DISCOUNT $tempCurrency", value = tempVat))

            // Added only together with a discount. Example: subTotal 1000 and discountAmount 150
            // give "850.00".
            quoteSummaryList.add(
                QuoteLineItemSummary(
                    label = "ADJUSTED TOTAL $tempCurrency", value = calculateAdjustedTotal(
                        response.getDouble("discountAmount"),
                        response.getDouble("subTotal")
                    )
                )
            )
        }
        if (response.isNotEmptyOrNull("totalTaxAmount")) {
            tempVat = currencyFormatter(response.getDouble("totalTaxAmount"))
            // The VAT percentage comes from the nested "tax" object and is read as an integer, so
            // 5 shows as "VAT (5%)".
            val vatPercent = response.get("tax").getInt("rate")
            quoteSummaryList.add(QuoteLineItemSummary(label = "VAT (${vatPercent}%) $tempCurrency", value = tempVat))
        }
        if (response.isNotEmptyOrNull("shippingCharges")) {
            tempVat = currencyFormatter(response.getDouble("shippingCharges"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "SHIPPING CHARGES $tempCurrency", value = tempVat))
        }
        if (response.isNotEmptyOrNull("miscellaneousCharges")) {
            tempVat = currencyFormatter(response.getDouble("miscellaneousCharges"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "MISC. CHARGES $tempCurrency", value = tempVat))
        }
        if (response.isNotEmptyOrNull("adjustmentsCost")) {
            tempVat = currencyFormatter(response.getDouble("adjustmentsCost"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "ADJUSTMENT COST $tempCurrency", value = tempVat))
        }
        if (response.isNotEmptyOrNull("totalCost")) {
            tempVat = currencyFormatter(response.getDouble("totalCost"))
            quoteSummaryList.add(QuoteLineItemSummary(label = "GRAND TOTAL $tempCurrency", value = tempVat))
        }
        priceSummaryAdapter.loadItems(quoteSummaryList)
    }

    /**
     * Takes the discount first and the subtotal second, matching the call in loadSummaryPrice.
     */
    private fun calculateAdjustedTotal(discount: Double, subtotal: Double): String {
        return currencyFormatter(subtotal - discount)
    }

    fun currencyFormatter(cost: Double): String {
        // Groups thousands and always prints two decimals using the default locale's separators;
        // 1234.5 becomes "1,234.50" and 0 becomes "0.00".
        val formatter = DecimalFormat("###,###,##0.00")
        return formatter.format(cost)
    }

    /**
     * Runs in the fragment's lifecycleScope, so the load is cancelled if the fragment is destroyed
     * first.
     */
    private fun loadLineItems(lineItemList: JsonArray) {
        lifecycleScope.launch {
            lineItemAdapter.loadItems(lineItemList)
        }
    }

    /**
     * Copies the scalar fields into the shared string fields, binds the header, subject, notes and
     * signature, and starts the meta lookups; the from/to list is built only once the "from" meta
     * arrives.
     */
    private fun populateData(response: JsonElement) {

        // These fields hold the integer value as text, for example 3 becomes "3". fromValue
        // becomes its label once the "from" meta arrives.
        fromValue = "${response.getInt("from")}"
        // Numeric fields are stored as their integer text, for example 2 becomes "2".
        paymentValue = "${response.getInt("payment")}"
        completionValue = "${response.getInt("work_completion")}"
        validityValue = "${response.getInt("validity")}"
        // An empty JSON object prints as "{}", and in that case the previous value is kept.
        if ("${response.get("criticality")}" != "{}")
            criticalityValue = "${response.get("criticality")}"
        if ("${response.get("category")}" != "{}")
            categoryValue = "${response.get("category")}"
        quoteHeaderView.bindData(
            id = "#${response.getInt("localId")}",
            subject = response.getString("subject"),
            status = response.get("moduleState").getString("displayName")
        )
        // Subject and description share one TextView, separated by a blank line.
        tvSubject.text = "${response.getString("subject")}\n\n${response.getString("description")}"
        qfmNotesView.loadNotes(response.getString("notes"))
        // Each of these coroutines collects its flow until the fragment's lifecycle ends, so later
        // meta updates keep arriving.
        lifecycleScope.launch {
            // loadFromToData runs once for each emission of the "from" meta flow, after the
            // stored integer is replaced by its enum label. Each run replaces the adapter's list,
            // so repeated emissions do not stack rows.
            MetaUseCase.getMetaModel("quote", "from")
                .onEach { model ->
                    model?.let { fromValue = JSONObject(it.enumMap).optString(fromValue, fromValue) }
                    loadFromToData(response)
                }
                .collect()
        }
        lifecycleScope.launch {
            MetaUseCase.getMetaModel("quote", "validity")
                .onEach { }
                .collect()
        }
        lifecycleScope.launch {
            MetaUseCase.getMetaModel("quote", "work_completion")
                .onEach { }
                .collect()
        }
        lifecycleScope.launch {
            MetaUseCase.getMetaModel("quote", "payment")
                .onEach { }
                .collect()
        }
        // The signature block is shown only when an uploader is present; the upload time is
        // formatted as day, short month and four-digit year, and the else branch clears the block
        // with empty strings.
        if (response.isNotEmptyOrNull("signatureUploadedBy")) {
            qfmNotesView.loadReturnSignature(
                true,
                response.getString("signatureDownloadUrl"),
                response.get("signatureUploadedBy").getString("name"),
                DateFilterUtil.getFormattedDateTimeText("dd-MMM-yyyy", response.getLong("signatureUploadedTime"))
            )
        } else {
            qfmNotesView.loadReturnSignature(false, "", "", "")
        }
    }

    /**
     * Posts {"moduleName":"quote","id":id} for the available transitions and hands a copy of the
     * returned list to the state-flow view; any non-success result leaves the view unchanged.
     */
    private fun updateQuoteStateFlow() {
        lifecycleScope.launch {
            val requestBody = JSONObject()
            requestBody.put("moduleName", "quote")
            requestBody.put("id", id)
            when (val response = WORelatedList.getAvailableStates(requestBody)) {
                is ResponseWrapper.Success -> {
                    qfmStateflowView.updateWorkRequestStateFlow(ArrayList(response.body))
                }
                else -> {}
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Navigator): QfmSummaryOverviewFragment {
            val fragment = QfmSummaryOverviewFragment()
            val bundle = Bundle()
            bundle.putLong("quoteId", data.id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
