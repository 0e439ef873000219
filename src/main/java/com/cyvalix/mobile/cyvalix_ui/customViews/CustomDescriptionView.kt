/*
 * A compound card with two title rows and a description block, inflated from
 * custom_description_card into this view. Each text property writes straight through to its
 * TextView and requests a new layout. The removeIcon XML attribute decides whether the delete icon
 * starts visible. After that, the card starts with the first row and the description shown and the
 * second row hidden. Callers change this later with the show…Card methods, and reach the icon
 * through getDeleteIcon to attach their own handling.
 */
package com.cyvalix.mobile.cyvalix_ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.cyvalix.mobile.cyvalix_ui.R

class CustomDescriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {


    /**
     * Setting text never changes visibility, so a row hidden by showFirstTitleCard(false) stays
     * hidden after new text is set.
     */
    var title1: String = ""
        set(value) {
            field = value
            tvTitle1.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    var titleName1: String = ""
        set(value) {
            field = value
            tvTitleName1.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    var title2: String = ""
        set(value) {
            field = value
            tvTitle2.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    var titleName2: String = ""
        set(value) {
            field = value
            tvTitleName2.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    var descriptionTitle: String = ""
        set(value) {
            field = value
            tvDescription.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    var description: String = ""
        set(value) {
            field = value
            tvDescriptionContent.apply {
                text = value
                invalidate()
                requestLayout()
            }
        }

    private val tvTitle1: TextView
    private val tvTitle2: TextView
    private val tvDescription: TextView
    private val tvTitleName1: TextView
    private val tvTitleName2: TextView
    private val tvDescriptionContent: TextView
    private val deleteIcon: ImageView
    private val progressBar: ProgressBar

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomDescriptionView,
            0,
            0
        ).recycle()

        val customDescriptionView = inflate(context, R.layout.custom_description_card, this)
        tvTitle1 = customDescriptionView.findViewById(R.id.tv_title1)
        tvTitle2 = customDescriptionView.findViewById(R.id.tv_title2)
        tvDescription = customDescriptionView.findViewById(R.id.tv_description_title)
        tvTitleName1 = customDescriptionView.findViewById(R.id.tv_title_name1)
        tvTitleName2 = customDescriptionView.findViewById(R.id.tv_title_name2)
        tvDescriptionContent = customDescriptionView.findViewById(R.id.tv_description)
        deleteIcon = customDescriptionView.findViewById(R.id.remove_icon)
        progressBar = customDescriptionView.findViewById(R.id.pb)

        // When there are no XML attributes, as when the view is built from code, this block is
        // skipped and the delete icon keeps the visibility from the layout file.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CustomDescriptionView
            )
            // A missing removeIcon attribute reads as false, which hides the icon.
            setRemoveIcon(
                typedArray.getBoolean(
                    R.styleable.CustomDescriptionView_removeIcon,
                    false
                )
            )
            typedArray.recycle()
        }

        // These calls run after the attribute handling and override any visibility set in the
        // layout file. A card with no further calls shows only the first row and the description.
        showFirstTitleCard(true)
        showSecondTitleCard(false)
        showDescriptionCard(true)
    }

    /**
     * This is exposed so callers can attach a click listener, since the view itself sets none.
     */
    fun getDeleteIcon(): ImageView {
        return deleteIcon
    }

    private fun setRemoveIcon(show: Boolean) {
        if (show) {
            deleteIcon.visibility = VISIBLE
        } else {
            deleteIcon.visibility = GONE
        }
    }

    fun showProgressBar() {
        progressBar.visibility = VISIBLE
    }

    fun hideProgressBar() {
        progressBar.visibility = GONE
    }

    /**
     * The two TextViews of the row are always shown or hidden together, so one never appears
     * without the other.
     */
    fun showFirstTitleCard(isShow: Boolean) {
        if (isShow) {
            tvTitle1.visibility = VISIBLE
            tvTitleName1.visibility = VISIBLE
        } else {
            tvTitle1.visibility = GONE
            tvTitleName1.visibility = GONE
        }
    }

    fun showSecondTitleCard(isShow: Boolean) {
        if (isShow) {
            tvTitle2.visibility = VISIBLE
            tvTitleName2.visibility = VISIBLE
        } else {
            tvTitle2.visibility = GONE
            tvTitleName2.visibility = GONE
        }
    }

    /**
     * GONE removes the block from the layout entirely, so the card shrinks instead of leaving a
     * blank gap.
     */
    fun showDescriptionCard(isShow: Boolean) {
        if (isShow) {
            tvDescription.visibility = VISIBLE
            tvDescriptionContent.visibility = VISIBLE
        } else {
            tvDescriptionContent.visibility = GONE
            tvDescription.visibility = GONE
        }
    }

}
