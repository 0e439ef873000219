/*
 * Compound view for the notes and signature part of a quote. It inflates its layout into itself,
 * keeps references to the text and image children, and exposes separate load methods that each
 * fill one area. Callers invoke whichever loaders apply after construction. The notes and
 * return-signature areas collapse with GONE when empty or hidden. Both signature images are
 * fetched from a URL built from stored preferences, with the shared headers map attached, and fall
 * back to an outline drawable on failure.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.quote.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R

class QfmNotesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    lateinit var tvNotes: TextView
    lateinit var tvQuoteValidity: TextView
    lateinit var tvQuoteCompletion: TextView
    lateinit var tvQuotePayment: TextView
    lateinit var tvSignatureFrom: TextView
    lateinit var tvSignatureDesignation: TextView
    lateinit var tvFromSignatureDate: TextView
    lateinit var ivFromSignature: ImageView
    lateinit var tvReturnSignatureName: TextView
    lateinit var tvReturnSignatureDate: TextView
    lateinit var ivReturnSignature: ImageView

    /**
     * Designation shown under the sender signature when fromValue equals EMIRTAGE. The next
     * constant is used for any other value.
     */
    val EMIRTAGE_SIGN_DESIGNATION = "FOR NORTHWIND TRADING"
    val QFM_SIGN_DESIGNATION = "FOR CONTOSO SERVICES"
    val EMIRTAGE: String = "Emirtage"


    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CyvalixQfmNotesView,
            0, 0
        ).apply {
            try {
                val inflater =
                    LayoutInflater.from(context)
                // With attachToRoot true, this view is returned, so the lookups below find
                // children of the inflated layout.
                val view = inflater.inflate(R.layout.layout_qfm_notes, this@QfmNotesView, true)
                tvNotes = view.findViewById(R.id.tvNotesDynamic)
                tvQuoteValidity = view.findViewById(R.id.tvValidity)
                tvQuoteCompletion = view.findViewById(R.id.tvCompletion)
                tvQuotePayment = view.findViewById(R.id.tvPayment)
                tvSignatureFrom = view.findViewById(R.id.fmSignatureFrom)
                tvSignatureDesignation = view.findViewById(R.id.fmSignatureDesignation)
                tvFromSignatureDate = view.findViewById(R.id.fmSignatureDate)
                ivFromSignature = view.findViewById(R.id.ivSignature)
                tvReturnSignatureName = view.findViewById(R.id.tvReturnSignName)
                tvReturnSignatureDate = view.findViewById(R.id.tvSignatureDate)
                ivReturnSignature = view.findViewById(R.id.ivReturnSignature)


            } finally {
                // The TypedArray is recycled in finally, so it is released even when a lookup
                // throws.
                requestFocus()
                invalidate()
                recycle()
            }
        }
    }

    fun bindData() {

    }

    fun loadValidity(validityValue: String) {
        tvQuoteValidity.text = validityValue
    }

    fun loadCompletion(comletionValue: String) {
        tvQuoteCompletion.text = comletionValue
    }

    fun loadPayment(paymentValue: String) {
        tvQuotePayment.text = paymentValue
    }

    /**
     * An empty string hides the notes with GONE so they take no space, while the old text stays in
     * place, only hidden. Any non-empty value, even whitespace, is shown.
     */
    fun loadNotes(noteValue: String) {
        if (noteValue.isNotEmpty()) {
            tvNotes.visibility = View.VISIBLE
            tvNotes.text = noteValue
        } else {
            tvNotes.visibility = View.GONE
        }
    }

    /**
     * Fills the sender signature block: the image is loaded from the server, the designation is
     * picked by fromValue, and the name and date are shown as given.
     */
    fun loadSignature(
        signDownloadUrl: String,
        fromValue: String,
        signatureUploadedBy: String,
        signatureDateFormatted: String
    ) {
        // The URL is base + "/" + portalAppType + signDownloadUrl, e.g. base "B", type "t" and
        // path "/s/1" give "B/t/s/1", so signDownloadUrl needs its own leading slash.
        var url = CyvalixUtil.getInstance().preference.baseUrl + "/" +
                CyvalixUtil.getInstance().preference.portalAppType + signDownloadUrl
        Glide.with(context)
            .load(GlideUrl(url) {
                CyvalixUtil.getInstance().headersMap
            }).error(R.drawable.ic_rectangle_outline).into(ivFromSignature)
        if (fromValue == EMIRTAGE) {
            tvSignatureDesignation.text = EMIRTAGE_SIGN_DESIGNATION
        } else {
            tvSignatureDesignation.text = QFM_SIGN_DESIGNATION
        }
        tvSignatureFrom.text = signatureUploadedBy
        tvFromSignatureDate.text = signatureDateFormatted
    }

    /**
     * The defaults let callers pass only false to hide the block. With true and the defaults, the
     * URL is just base + "/" + portalAppType, and the name and date are blank.
     */
    fun loadReturnSignature(
        isVisible: Boolean,
        signDownloadUrl: String = "",
        signName: String = "",
        signDate: String = ""
    ) {
        // All three return-signature views are toggled together, so the block is shown or
        // collapsed as one unit.
        if (isVisible) {
            tvReturnSignatureName.visibility = View.VISIBLE
            tvReturnSignatureDate.visibility = View.VISIBLE
            ivReturnSignature.visibility = View.VISIBLE
            tvReturnSignatureName.text = signName
            tvReturnSignatureDate.text = signDate
            // This is the same URL shape and header handling as the sender signature, but the
            // image goes into the return-signature view.
            var url = CyvalixUtil.getInstance().preference.baseUrl + "/" +
                    CyvalixUtil.getInstance().preference.portalAppType + signDownloadUrl
            Glide.with(context)
                .load(GlideUrl(url) {
                    CyvalixUtil.getInstance().headersMap
                }).error(R.drawable.ic_rectangle_outline).into(ivReturnSignature)
        } else {
            // Hiding leaves the previous text and image in place; a later call with true
            // overwrites them.
            tvReturnSignatureName.visibility = View.GONE
            tvReturnSignatureDate.visibility = View.GONE
            ivReturnSignature.visibility = View.GONE
        }
    }
}
