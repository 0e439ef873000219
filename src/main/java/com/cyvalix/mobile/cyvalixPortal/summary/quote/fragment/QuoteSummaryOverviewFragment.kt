/*
 * Shows the summary of one quote, drawing on the response that the activity-scoped
 * SummaryViewModel publishes as a JSON string. Each success result is parsed once and handed to
 * populateData for the header and detail fields, to loadSummaryPrice for the price rows, and to
 * loadLineItems for the item rows, in that order. The same result then decides whether the
 * approval card or the state-flow view drives transitions, the state flow being filled by a
 * separate request from updateQuoteStateFlow. The quote id comes in through the arguments built by
 * newInstance. The isRefresh flag links a refresh to the activity result set when back is pressed.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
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
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentQuoteSummaryOverviewBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.LineItemAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.adapter.PriceSummaryAdapter
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteLineItem
import com.cyvalix.mobile.cyvalixPortal.summary.quote.model.QuoteLineItemSummary
import com.cyvalix.mobile.cyvalixPortal.summary.quote.view.QuoteHeaderView
import com.cyvalix.mobile.cyvalixPortal.summary.workorder.data.WORelatedList
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import dagger.hilt.android.AndroidEntryPoint

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

@AndroidEntryPoint
class QuoteSummaryOverviewFragment : Hilt_QuoteSummaryOverviewFragment(), CyvalixStateflowListener,
    CyvalixApprovalCardListener {
    /**
     * Scoped to the activity, so this fragment reads the same summaryData that the host activity
     * and sibling fragments work with.
     */
    private val summaryViewModel by activityViewModels<SummaryViewModel>()
    /**
     * Stays -1 until onCreate reads the "quoteId" argument, and is later the only entry placed in
     * idArray.
     */
    override var id: Long = -1L
    override var parentModuleName: String = "quote"
    override var idArray: ArrayList<Long> = ArrayList()
    override var siteId: Long = -1L
    override var stateTransitionId: Long = 0L
    lateinit var pbQuoteSummary: ProgressBar
    lateinit var quoteStateflowView: CyvalixStateflowView
    lateinit var facV : CyvalixApprovalCardView
    lateinit var quoteSummaryOverviewBinding: FragmentQuoteSummaryOverviewBinding
    lateinit var quoteHeaderView: QuoteHeaderView
    lateinit var mainLayout: LinearLayout
    lateinit var tvSubject: TextView
    lateinit var orgName: TextView
    lateinit var orgCountry: TextView
    lateinit var tvBilling: TextView
    lateinit var tvTermLine: TextView
    lateinit var tvTermTitle: TextView
    lateinit var tvBillAddressTitle : TextView
    lateinit var tvDescription: TextView
    lateinit var tvBillToName: TextView
    lateinit var tvBillToEmail: TextView
    lateinit var tvCircleName: TextView
    lateinit var lineItemAdapter: LineItemAdapter
    lateinit var priceSummaryAdapter: PriceSummaryAdapter
    lateinit var tvQuoteID: TextView
    lateinit var ivLogoLeft: CircleImageView
    lateinit var lineItemsRv: RecyclerView
    lateinit var priceItemsRv: RecyclerView
    lateinit var tvBillDateValue : TextView
    lateinit var tvExpireDateValue : TextView
    lateinit var tvWorkorderID : TextView
    lateinit var layoutLineItemHead : LinearLayout
    /**
     * Set by refresh(); when true, the back handler returns RESULT_OK so the caller knows the
     * quote may have changed.
     */
    private var isRefresh = false
    lateinit var tvWorkOrderIDTitle : TextView
    lateinit var tvExpiryTitle : TextView
    lateinit var tvBillingTitle : TextView
    lateinit var ivWorkOrderIDTitle : ImageView
    lateinit var ivExpiryTitle : ImageView
    lateinit var ivBillingTitle : ImageView
    lateinit var ivBillAddress : ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, id keeps -1; a bundle without the key gives 0, the Bundle.getLong
        // default.
        arguments?.getLong("quoteId")?.let {
            id = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every lateinit view field below is assigned here from the binding, so none of them may
        // be touched before onCreateView has run.
        quoteSummaryOverviewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_quote_summary_overview,
            container,
            false
        )

        quoteStateflowView = quoteSummaryOverviewBinding.fsfv
        // Stops the state-flow view's layout transition from also animating its parent containers
        // when its own children change.
        quoteStateflowView.layoutTransition.setAnimateParentHierarchy(false)
        facV = quoteSummaryOverviewBinding.facv
        pbQuoteSummary = quoteSummaryOverviewBinding.pbQuote
        quoteHeaderView = quoteSummaryOverviewBinding.cvHeader
        mainLayout = quoteSummaryOverviewBinding.quoteMainLayout
        tvQuoteID = quoteSummaryOverviewBinding.tvQuoteId
        ivLogoLeft = quoteSummaryOverviewBinding.ivQfmLogoLeft
        tvSubject = quoteSummaryOverviewBinding.tvSubjectLine
        orgName = quoteSummaryOverviewBinding.tvOrgName
        orgCountry = quoteSummaryOverviewBinding.tvOrgCountry
        tvBilling = quoteSummaryOverviewBinding.tvBillingDetails
        tvBillAddressTitle = quoteSummaryOverviewBinding.tvBillingDetailsTitle
        ivBillAddress = quoteSummaryOverviewBinding.ivBillingDetailsTitle
        tvTermTitle = quoteSummaryOverviewBinding.tvTermsTitle
        tvTermLine = quoteSummaryOverviewBinding.tvTermsLine
        tvBillDateValue = quoteSummaryOverviewBinding.tvBillDate
        tvExpireDateValue = quoteSummaryOverviewBinding.tvExpireDate
        tvWorkorderID = quoteSummaryOverviewBinding.tvWorkorderId
        lineItemsRv = quoteSummaryOverviewBinding.rvItemDesc
        priceItemsRv = quoteSummaryOverviewBinding.rvSummaryPrice
        tvDescription = quoteSummaryOverviewBinding.tvDescriptionLine
        tvBillToName = quoteSummaryOverviewBinding.tvBillName
        tvBillToEmail = quoteSummaryOverviewBinding.tvBillEmail
        tvCircleName = quoteSummaryOverviewBinding.tvTopIcon
        tvWorkOrderIDTitle = quoteSummaryOverviewBinding.tvWorkOrderIdTitle
        tvExpiryTitle = quoteSummaryOverviewBinding.tvExpiryDateTitle
        tvBillingTitle = quoteSummaryOverviewBinding.tvBillingDateTitle
        ivWorkOrderIDTitle = quoteSummaryOverviewBinding.ivWorkOrderIdTitle
        ivExpiryTitle = quoteSummaryOverviewBinding.ivExpiryDateTitle
        ivBillingTitle = quoteSummaryOverviewBinding.ivBillingDateTitle
        layoutLineItemHead = quoteSummaryOverviewBinding.layoutLineItem
        return quoteSummaryOverviewBinding.root
    }

    /**
     * The order matters: setUpListView must create both adapters before the observer can fire and
     * call loadSummaryPrice or loadLineItems, which would otherwise hit uninitialized lateinit
     * adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the fragment as taking part in the host's options menu.
        setHasOptionsMenu(true)
        setUpListView()
        observeQuoteSummaryDetail()
        getCustomButtons()
        onBackPressed()
    }

    private fun setUpListView() {
        // Content and header stay hidden until the first success result shows them, so no
        // half-filled layout appears while the progress bar runs.
        mainLayout.hide()
        quoteHeaderView.hide()
        with(lineItemsRv) {
            layoutManager = LinearLayoutManager(requireActivity())
            lineItemAdapter = LineItemAdapter()
            adapter = lineItemAdapter
        }

        with(priceItemsRv) {
            layoutManager = LinearLayoutManager(requireActivity())
            priceSummaryAdapter = PriceSummaryAdapter()
            adapter = priceSummaryAdapter
        }
    }

    private fun observeQuoteSummaryDetail() {
        pbQuoteSummary.show()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is registered afresh with each new view; each emission redraws the whole screen.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) {
            if (it is ResponseWrapper.Success) {
                val response =
                    JsonParser.parseString(it.body.response)
                if (response != null) {
                    populateData(response)
                    // The line-items header and the price summary are shown together; the price
                    // rows are loaded only when lineItems has content, even though they are read
                    // from other top-level fields.
                    if (response.isNotEmptyOrNull("lineItems")) {
                        layoutLineItemHead.show()
                        loadSummaryPrice(response)
                        // A lineItems value that is not an array still shows the header and price
                        // rows, but adds no item rows.
                        if (response["lineItems"].isJsonArray)
                            loadLineItems(response["lineItems"].asJsonArray)
                    } else
                        layoutLineItemHead.hide()

                }
                siteId = response.getLong("siteId")
                // idArray is rebuilt on every emission so it always holds exactly this quote's id,
                // with no duplicates after a refresh.
                if (idArray.size > 0)
                    idArray.clear()
                idArray.add(id)
                // An approvalFlowId of -1 marks a quote with no approval flow; any other value
                // turns approval handling on.
                isApprovalStatusAvailable = (response.getLong("approvalFlowId") != -1L)

                facV.listener = this@QuoteSummaryOverviewFragment
                executeApprovalCard(isApprovalStatusAvailable, this@QuoteSummaryOverviewFragment)

                // The state flow is only offered online and when no approval flow applies
                if (CyvalixUtil.instance.isOnline() && !isApprovalStatusAvailable) {
                    quoteStateflowView.show()
                    quoteStateflowView.isApprovalStatusAvailable = isApprovalStatusAvailable
                    quoteStateflowView.listener = this@QuoteSummaryOverviewFragment
                    updateQuoteStateFlow()
                } else
                    quoteStateflowView.hide()

                pbQuoteSummary.hide()
                mainLayout.show()
                quoteHeaderView.show()

            } else if (it is ResponseWrapper.Error) {
                pbQuoteSummary.hide()
                Toast.makeText(requireActivity(), it.error.message, Toast.LENGTH_SHORT)
                    .show()
            } else {
                pbQuoteSummary.hide()
                Toast.makeText(requireActivity(), "Something went wrong", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Items are handled one at a time because each async block is awaited before the next item
     * starts, so rows keep the array's order and the adapter gets the full list in a single
     * addItems call.
     */
    private fun loadLineItems(lineItemList: JsonArray) {
        lifecycleScope.launch {
            val list = ArrayList<QuoteLineItem>()
            lineItemList.forEach { item ->
                val desc = item.getString("description")
                val unitPrice =
                    CyvalixListUtil.twoDecimalPrecision(item.getDouble("unitPrice"))
                val qty = item.getInt("quantity")
                val amount =
                    CyvalixListUtil.twoDecimalPrecision(item.getDouble("cost"))
                val serviceName = item["itemType"].getString("name")
                // The numeric unit code is turned into a string so it can serve as a key into the
                // enum map below.
                val uomValue = item.getInt("unitOfMeasure").toString()
                var uom = ""
                // Resolve the unit of measure label from the field's enum metadata
                lifecycleScope.async {
                    // The await returns only once this flow completes, and the row is added inside
                    // the collector, so the item is added each time the metadata flow emits.
                    MetaUseCase.getMetaModel("quotelineitems", "unitOfMeasure").collectLatest {
                        // This is a string comparison: "3" > "0" is true, while "0" and "-1" are
                        // false because '-' sorts before '0'; in those cases uom stays empty and
                        // the row is still added.
                        if (it != null && uomValue > "0") {
                            uom = JSONObject(it.enumMap).getString(uomValue)
                        }
                        list.add(QuoteLineItem(desc, qty, unitPrice, amount, serviceName, uom))
                    }
                }.await()
            }
            lineItemAdapter.addItems(list)
        }
    }

    /**
     * Subtotal minus discount, formatted with twoDecimalPrecision; for example subTotal 100.0 and
     * discountAmount 15.0 give 85.0 before formatting.
     */
    private fun calculateAdjustedTotal(discount: Double, subtotal: Double): String {
        return CyvalixListUtil.twoDecimalPrecision(subtotal - discount)
    }

    /**
     * Builds the price rows in a fixed order: subtotal, discount with adjusted total, tax,
     * shipping, misc., adjustment and grand total, each added only when its field has content.
     */
    private fun loadSummaryPrice(response: JsonElement) {
        val list = ArrayList<QuoteLineItemSummary>()
        var currencySymbol = ""
        // The symbol is shown only when it is non-empty and not the literal text "null"; for
        // example "$" gives labels like "SUB TOTAL ($)", and otherwise the label ends with a bare
        // space.
        if (!CyvalixUtil.instance.preference.currencySymbol.isNullOrEmpty())
            if (CyvalixUtil.instance.preference.currencySymbol != "null")
                currencySymbol = "(" + CyvalixUtil.instance.preference.currencySymbol + ")"
        if (response.isNotEmptyOrNull("subTotal")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("subTotal"))
            list.add(
                QuoteLineItemSummary(
                    "SUB TOTAL ${currencySymbol}",
                    amount
                )
            )
        }
        if (response.isNotEmptyOrNull("discountAmount")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("discountAmount"))
            list.add(
                QuoteLineItemSummary(
                    "DISCOUNT ${currencySymbol}",
                    amount
                )
            )

            // The adjusted total appears only alongside a discount; it reads subTotal even when
            // the subtotal row was skipped.
            list.add(
                QuoteLineItemSummary(
                    "ADJUSTED TOTAL ${currencySymbol}",
                    calculateAdjustedTotal(
                        response.getDouble("discountAmount"),
                        response.getDouble("subTotal")
                    )
                )
            )
        }
        // A single tax row is shown: totalTaxAmount as the amount, labelled with the name and rate
        // of the first taxSplitUp entry only; for example name "gst" and rate 18.0 give "GST
        // (18.0%) ($)".
        if (response.isNotEmptyOrNull("totalTaxAmount")) {
            if (response["taxSplitUp"].isJsonArray)
                if ((response["taxSplitUp"] as JsonArray).size() > 0) {
                    val amount =
                        CyvalixListUtil.twoDecimalPrecision(response.getDouble("totalTaxAmount"))
                    val taxRate = (response["taxSplitUp"] as JsonArray)[0]["tax"].getDouble("rate");
                    val taxName = (response["taxSplitUp"] as JsonArray)[0]["tax"].getString("name").uppercase();
                    list.add(
                        QuoteLineItemSummary(
                            "$taxName (${taxRate}%)" + " $currencySymbol", amount
                        )
                    )
                }

        }
        if (response.isNotEmptyOrNull("shippingCharges")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("shippingCharges"))
            list.add(
                QuoteLineItemSummary(
                    "SHIPPING CHARGES ${currencySymbol}", amount
                )
            )
        }
        if (response.isNotEmptyOrNull("miscellaneousCharges")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("miscellaneousCharges"))
            list.add(
                QuoteLineItemSummary(
                    "MISC. CHARGES ${currencySymbol}", amount
                )
            )
        }
        if (response.isNotEmptyOrNull("adjustmentsCost")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("adjustmentsCost"))
            list.add(
                QuoteLineItemSummary(
                    "ADJUSTMENT COST ${currencySymbol}", amount
                )
            )
        }
        // The grand total comes from the server's totalCost; it is not summed from the rows above.
        if (response.isNotEmptyOrNull("totalCost")) {
            val amount =
                CyvalixListUtil.twoDecimalPrecision(response.getDouble("totalCost"))
            list.add(
                QuoteLineItemSummary(
                    "GRAND TOTAL ${currencySymbol}", amount
                )
            )
        }
        // Replaces the adapter's content with the rows built on this call.
        priceSummaryAdapter.loadItems(list)
    }

    /**
     * Fills the header card and detail fields, showing or hiding each optional block (work order,
     * billing address, dates, terms) together with its title and icon so no empty label stays on
     * screen.
     */
    private fun populateData(response: JsonElement) {
        // Falls back to -1 when localId has no content, so the header then reads "#-1"; tvQuoteID
        // below reads localId directly without this fallback.
        var localId = -1
        if (response.isNotEmptyOrNull("localId"))
            localId = response.getInt("localId")
        quoteHeaderView.bindData(
            "#$localId", response.getString("subject"),
            response["moduleState"].getString("displayName")
        )
        // The logo URL is the stored base URL followed by the stored logo path; if loading fails,
        // the outline drawable is shown instead.
        val logoUrl =
            CyvalixUtil.instance.preference.baseUrl + CyvalixUtil.instance.preference.logoURL
        Glide.with(this).load(GlideUrl(logoUrl))
            .error(R.drawable.ic_rectangle_outline).into(ivLogoLeft)

        tvQuoteID.text = "Quote #" + response.getInt("localId")
        // A work-order localId of -1 or less means no linked work order, so its title, icon and
        // value are hidden.
        if (response["workorder"].getInt("localId") > -1) {
            tvWorkOrderIDTitle.show()
            ivWorkOrderIDTitle.show()
            tvWorkorderID.show()
            tvWorkorderID.text = "# "+response["workorder"].getInt("localId").toString()
        } else {
            tvWorkOrderIDTitle.hide()
            ivWorkOrderIDTitle.hide()
            tvWorkorderID.hide()
        }
        tvSubject.text = response.getString("subject")
        if (response.isNotEmptyOrNull("description"))
            tvDescription.text = response.getString("description")
        else
            tvDescription.text = "--"

        // The circle badge uses CyvalixListUtil.getTrimmedUserName of the contact name; with no
        // contact, all three fields read "NA".
        if (response.isNotEmptyOrNull("contact")) {
            tvBillToName.text = response["contact"].getString("name")
            tvBillToEmail.text = response["contact"].getString("email")
            tvCircleName.text = CyvalixListUtil.getTrimmedUserName(tvBillToName.text.toString())
        } else {
            tvBillToName.text = "NA"
            tvBillToEmail.text = "NA"
            tvCircleName.text = "NA"
        }
        // Organization name and country come from stored preferences, not from the quote response.
        orgName.text = CyvalixUtil.instance.preference.orgDomain
        orgCountry.text = CyvalixUtil.instance.preference.orgCountry
        val billingAddress = response["billToAddress"]
        // Joins street and city on the first line, state and country on the second, and zip on the
        // third, with commas between parts.
        tvBilling.text =
            billingAddress.getString("street") + "," + billingAddress.getString("city") + ",\n" + billingAddress.getString(
                "state"
            ) + "," + billingAddress.getString("country") + ",\n" + billingAddress.getString("zip")
        // Only separators left means every address part is empty
        if (tvBilling.text == ",,\n,,\n"){
            ivBillAddress.hide()
            tvBillAddressTitle.hide()
            tvBilling.hide()
        } else {
            ivBillAddress.show()
            tvBillAddressTitle.show()
            tvBilling.show()
        }
        if (response.isNotEmptyOrNull("billDate")) {
            tvBillingTitle.show()
            ivBillingTitle.show()
            tvBillDateValue.show()
            // Both dates are formatted from the long values in the response with the "dd/MM/yyyy"
            // pattern through DateFilterUtil.
            tvBillDateValue.text = DateFilterUtil.getFormattedDateTimeText(
                "dd/MM/yyyy",
                response.getLong("billDate")
            )
        } else {
            tvBillingTitle.hide()
            ivBillingTitle.hide()
            tvBillDateValue.hide()
        }
        if (response.isNotEmptyOrNull("expiryDate")) {
            tvExpiryTitle.show()
            ivExpiryTitle.show()
            tvExpireDateValue.show()
            tvExpireDateValue.text = DateFilterUtil.getFormattedDateTimeText(
                "dd/MM/yyyy",
                response.getLong("expiryDate")
            )
        } else {
            tvExpiryTitle.hide()
            ivExpiryTitle.hide()
            tvExpireDateValue.hide()
        }
        // Only the first associated term is shown, with its longDesc rendered as HTML; an empty
        // array or a field without content hides both the title and the text.
        if (response.isNotEmptyOrNull("termsAssociated")) {
            if ((response["termsAssociated"] as JsonArray).size() > 0) {
                tvTermLine.visibility = View.VISIBLE
                tvTermTitle.visibility = View.VISIBLE
                tvTermLine.text =
                    Html.fromHtml(
                        (response["termsAssociated"] as JsonArray)[0]["terms"].getString("longDesc")
                    )
            } else {
                tvTermLine.visibility = View.GONE
                tvTermTitle.visibility = View.GONE
            }
        } else {
            tvTermLine.visibility = View.GONE
            tvTermTitle.visibility = View.GONE
        }
    }

    /**
     * Requests the states this quote can move to, filtered by module "quote" and this id, and
     * passes a copy of the list to the state-flow view; a non-success result leaves the view
     * unchanged.
     */
    private fun updateQuoteStateFlow() {
        lifecycleScope.launch {
            val filter = JSONObject()
            filter.put("moduleName", "quote")
            filter.put("id", id)
            WORelatedList.getAvailableStates(filter)
                .let {
                    if (it is ResponseWrapper.Success) {
                        val result = ArrayList(it.body)
                        quoteStateflowView.updateWorkRequestStateFlow(result)
                    }
                }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.instance?.postScreenName("QuoteSummaryOverviewFragment")
    }

    /**
     * Asks the view model for a new summary; the observer in observeQuoteSummaryDetail redraws
     * when summaryData changes, and isRefresh makes back return RESULT_OK.
     */
    override fun refresh() {
        isRefresh = true
        summaryViewModel.getSummary()
    }

    /**
     * Exposes the state-flow view, and getApprovalView the approval card, to callers working
     * through the listener interfaces.
     */
    override val stateflowView: CyvalixStateflowView?
        get() = quoteStateflowView

    override fun getApprovalView(): CyvalixApprovalCardView {
        return facV
    }

    /**
     * Back finishes the whole activity instead of popping this fragment. The callback is tied to
     * the view lifecycle, so it is active while the view is started and removed with the view.
     */
    private fun onBackPressed() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // RESULT_OK is set only after a refresh; otherwise finish() leaves the result at
                // the activity's current value.
                if (isRefresh) activity?.setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Navigator): QuoteSummaryOverviewFragment {
            return QuoteSummaryOverviewFragment().apply {
                arguments = Bundle().apply {
                    putLong("quoteId", data.id)
                }
            }
        }
    }
}
