/*
 * A summary widget that shows a list of image attachments, a tappable add-attachment row and a
 * loading indicator, all inflated from attachment_widget_layout into this view during init. Taps
 * on the add row go to the optional widgetListener. The list only gets an image adapter when a
 * FragmentActivity is supplied. updateAttachments both fills the list and hides the indicator
 * started by showProgress, while showNoData only empties the list.
 */
package com.cyvalix.mobile.cyvalixPortal.widgets.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.FragmentActivity
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixListImageAdapter
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CyvalixViewHolder
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.ImageItem
import com.cyvalix.mobile.cyvalixPortal.widgets.domain.AttachmentWidgetListener
import com.cyvalix.mobile.cyvalix_ui.newform.ui.base.BaseView

class SummaryAttachmentView @JvmOverloads constructor(
    val widgetListener: AttachmentWidgetListener?,
    val activityContext: FragmentActivity?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView(context, attrs, defStyleAttr) {
    
    private lateinit var attachmentListView: CyvalixListView<ImageItem, CyvalixViewHolder<ImageItem>>
    private lateinit var attachmentProgress: ContentLoadingProgressBar
    private lateinit var addAttachmentLL: LinearLayout
    
    /**
     * The initial true is written straight to the backing field, so the row keeps the layout's own
     * visibility until this is assigned. Assigning false uses GONE, which frees the row's space.
     * The setter needs addAttachmentLL, so it works only after init has run.
     */
    var showAddAttachment: Boolean = true
        set(showAdd) {
            if (showAdd)
                addAttachmentLL.visibility = View.VISIBLE
            else
                addAttachmentLL.visibility = View.GONE
    
            field = showAdd
            invalidate()
            requestLayout()
        }
    
    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SummaryAttachmentView, 0, 0).apply {
            try {
                val inflater = LayoutInflater.from(context)
                // With attachToRoot true, inflate returns this view itself, so the lookups below
                // search the children that were just added.
                val root = inflater.inflate(R.layout.attachment_widget_layout, this@SummaryAttachmentView, true)
                
                attachmentListView = root.findViewById(R.id.attachment_widget_list_view)
                attachmentProgress = root.findViewById(R.id.attachment_widget_pb)
                addAttachmentLL = root.findViewById(R.id.attachment_widget_add_layout)
                
                // Stops the row's LayoutTransition from also animating its parent views when the
                // row's contents change.
                addAttachmentLL.layoutTransition.setAnimateParentHierarchy(false)
                addAttachmentLL.setOnClickListener {
                    // With a null listener, the tap is ignored.
                    widgetListener?.addAttachment()
                }
                // An image adapter needs a FragmentActivity; without one the list gets no
                // adapter.
                activityContext?.let {
                    attachmentListView.setListAdapter(CyvalixListImageAdapter(activity = it))
                }
                attachmentListView.setListOrientation(1)
                // The indicator starts hidden and appears only after showProgress.
                attachmentProgress.hide()
            } finally {
                invalidate()
                requestLayout()
                // The styled attributes are recycled in finally, so they are released even if
                // inflation or a lookup throws.
                recycle()
            }
        }
        
    }
    
    /**
     * Used for XML inflation. It passes a null listener and a null activity, so a view built this
     * way has no list adapter and its add row does nothing.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(
        context = context,
        attrs = attrs,
        defStyleAttr = defStyleAttr,
        widgetListener = null,
        activityContext = null
    )
    
    fun updateAttachments(attachmentList: List<ImageItem>) {
        // Passes a mutable copy, so the caller's list is not handed to the list view.
        attachmentListView.updateList(attachmentList.toMutableList())
        hideProgress()
    }

    fun showNoData() {
        // Clears the list but leaves the progress indicator in whatever state it was in.
        val emptyList: MutableList<ImageItem> = arrayListOf()
        attachmentListView.updateList(emptyList)
    }
    
    fun showProgress() {
        attachmentProgress.show()
    }
    
    fun hideProgress() {
        attachmentProgress.hide()
    }
}
