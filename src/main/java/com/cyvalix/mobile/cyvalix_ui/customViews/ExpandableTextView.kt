/*
 * A TextView that cuts long text to a set number of characters followed by a styled "...ReadMore"
 * suffix, and switches between the short and full text on each tap. All text set from outside goes
 * through the overridden setText, which stores the full text, builds the short version and shows
 * whichever one mTrim selects. The length comes from the trimLength XML attribute, defaults to
 * 120, and can be changed later through the property.
 */
package com.cyvalix.mobile.cyvalix_ui.customViews

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.cyvalix.mobile.cyvalix_ui.R

class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val originalText: CharSequence?
        get() = mOriginalText
    private var mTrimmedText: CharSequence? = null
    private var bufferType: BufferType? = null
    private var mTrim = true
    private val DEFAULT_TRIM_LENGTH = 120
    private val ELLIPSIS_MORE = "<font color='#90959c'>...ReadMore</font>"
    private var mTrimLength: Int = 0
    private var mOriginalText: CharSequence? = null
    /**
     * This stays false while the base constructor runs, so text set during that phase goes
     * straight to the base class. init then replays that text through the override.
     */
    private var mInitialized = false

    var trimLength: Int
        get() = mTrimLength
        set(trimLength) {
            this.mTrimLength = trimLength
            // The short version is rebuilt immediately, so the new length shows without the text
            // being set again.
            mTrimmedText = getTrimmedText(mOriginalText)
            setText()
        }

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        mTrimLength = typedArray.getInt(R.styleable.ExpandableTextView_trimLength, DEFAULT_TRIM_LENGTH)
        typedArray.recycle()

        // A tap toggles between the trimmed and the full text for long texts
        setOnClickListener {
            // Texts no longer than trimLength ignore taps.
            if (mOriginalText == null || mOriginalText!!.length <= mTrimLength) {
                return@setOnClickListener
            }
            mTrim = !mTrim
            setText()
        }

        mInitialized = true
        setText(text, BufferType.NORMAL)
    }

    private fun setText() {
        super.setText(displayableText, bufferType)
    }

    private val displayableText: CharSequence?
        get() = if (mTrim) mTrimmedText else mOriginalText

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (!mInitialized) {
            super.setText(text, type)
            return
        }
        mOriginalText = text
        mTrimmedText = getTrimmedText(mOriginalText)
        bufferType = type
        setText()
    }

    private fun getTrimmedText(text: CharSequence?): CharSequence? {

        // Keeps the first mTrimLength + 1 characters. With the default of 120, a 200-character
        // text shows 121 characters plus the suffix, while a text of exactly 120 characters is
        // shown whole.
        if (mOriginalText != null && mOriginalText!!.length > mTrimLength) {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SpannableStringBuilder(mOriginalText, 0, mTrimLength + 1).append(Html.fromHtml(ELLIPSIS_MORE,Html.FROM_HTML_MODE_COMPACT))
            } else SpannableStringBuilder(mOriginalText, 0, mTrimLength + 1).append(Html.fromHtml(ELLIPSIS_MORE))
        }

        return mOriginalText
    }
}
