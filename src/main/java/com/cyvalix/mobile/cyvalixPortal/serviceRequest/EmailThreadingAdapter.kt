/*
 * Binds a list of email thread entries to expandable conversation rows in a RecyclerView. Each row
 * gets an icon and background by message type, plus a sender name and address split from the from
 * string. It also shows a date in the organisation's time zone, the HTML body, attachments and an
 * initials avatar. A tap on the row header does not expand the row itself: it passes the position,
 * the wanted state and the list to OnExpandView. The row's expanded or collapsed look is applied
 * only at bind time, from isExpanded.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

import java.text.SimpleDateFormat
import java.util.TimeZone

class EmailThreadingAdapter(var onExpandView: OnExpandView) : RecyclerView.Adapter<EmailThreadingAdapter.ViewHolder>() {

    /**
     * Called on a header tap; expanded is true when the arrow sits at 0 degrees, which is the
     * collapsed pose, so true asks for expansion.
     */
    interface OnExpandView {
        fun expandView(position: Int, expanded: Boolean, emailList: ArrayList<EmailThread>, itemView: View)
    }

    /**
     * addItems replaces this with the caller's list, and the same list reference is later passed
     * to the callback.
     */
    private var emailList = ArrayList<EmailThread>()

    /**
     * Message type codes; any other value gets the reply icon and a transparent background.
     */
    companion object {
        const val PUBLIC_NOTE = 2
        const val PRIVATE_NOTE = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_email_conversation, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emailThread: EmailThread = emailList[position]

        when (emailThread.messageType) {
            PUBLIC_NOTE -> {
                holder.replyOrNoteIv.setImageResource(R.drawable.ic_public)
                holder.emailRowCl.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.item_bg))
            }
            PRIVATE_NOTE -> {
                holder.replyOrNoteIv.setImageResource(R.drawable.ic_lock)
                holder.emailRowCl.setBackgroundColor(holder.itemView.context.resources.getColor(R.color.item_bg))

            }
            else -> {
                holder.replyOrNoteIv.setImageResource(R.drawable.ic_reply_gray)
                holder.emailRowCl.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // For a value such as "Name <addr>", the name becomes "Name " with its trailing space kept
        // and the address becomes "addr". If either bracket is missing, both fields are blanked.
        if (emailThread.from != null && emailThread.from != "") {
            if (emailThread.from?.contains("<") == true && emailThread.from?.contains(">") == true) {
                holder.reporterUserNameTv.text = emailThread.from?.substringBefore("<")
                holder.emailAddressTv.text = emailThread.from?.substring(emailThread.from!!.indexOf
                    ("<") + 1, emailThread.from!!.indexOf(">"))
            } else {
                holder.reporterUserNameTv.text = ""
                holder.emailAddressTv.text = ""
            }
        } else {
            holder.reporterUserNameTv.text = ""
            holder.emailAddressTv.text = ""
        }

        val emailDate = emailThread.sysCreatedTime
        // The pattern gives an abbreviated month, the day and a four-digit year joined by hyphens;
        // a new formatter is built on every bind.
        val format2 = SimpleDateFormat("MMM-dd-yyyy")

        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, and that includes the
        // blank fallback used when no org zone is stored.
        format2.timeZone = TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone
            ?: "")
        val formattedDate = if (emailDate != null) format2.format(emailDate) else ""
        holder.emailDateTv.text = formattedDate

        // FROM_HTML_MODE_COMPACT exists only from API 24, so older devices use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.emailDescTv.text = Html.fromHtml(
                emailThread.htmlContent,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            @Suppress("DEPRECATION")
            holder.emailDescTv.text = Html.fromHtml(emailThread.htmlContent)
        }

        // The tap reads the arrow's current rotation, not isExpanded, to decide which state to
        // request. The position is the one captured when this row was bound.
        holder.topCl.setOnClickListener {
            if (holder.downIv.rotation == 0f) {
                onExpandView.expandView(
                    position,
                    true,
                    emailList, holder.itemView
                )
            } else {
                onExpandView.expandView(
                    position,
                    false,
                    emailList, holder.itemView
                )
            }
        }

        // These are the lines of the rendered plain text; their count decides whether the arrow
        // shows and how many lines the expanded body gets.
        val lineCount = holder.emailDescTv.text.toString().lines()

        // Needed so links produced by the HTML conversion respond to taps.
        holder.emailDescTv.movementMethod = LinkMovementMethod.getInstance()

        // The arrow appears only when there is something to reveal: more than one text line, or at
        // least one attachment.
        if (lineCount.size > 1 || emailThread.attachmentsList.isNotEmpty()) {
            holder.downIv.visibility = View.VISIBLE

        } else {
            holder.downIv.visibility = View.GONE
        }
        refreshData(emailThread, lineCount, holder)


        // The attachment view is filled on every bind even while hidden, so expanding later needs
        // no rebind of attachments.
        holder.fsaView.updateSummaryAttachments(emailThread.attachmentsList)

        if (emailThread.attachmentsList.isNotEmpty()) {
            holder.attachmentIv.visibility = View.VISIBLE
        } else {
            holder.attachmentIv.visibility = View.GONE
        }
        // A null or empty sender name falls back to the accent colour and "Unknown".
        setAssignedTo(emailThread.fromUser.name, holder.avatarTv)
    }

    /**
     * Applies the stored expansion state to a freshly bound row. Expanded shows every line, turns
     * the arrow to 180 degrees and shows attachments only if there are any. Collapsed forces one
     * line, turns the arrow back to 0 and hides attachments.
     */
    private fun refreshData(emailThread: EmailThread, lineCount: List<String>, holder: ViewHolder) {
        if (emailThread.isExpanded) {
            holder.emailDescTv.setLines(lineCount.size)
            holder.emailDescTv.isSingleLine = false
            // The arrow reaches 180 over 200 ms, and the tap check above relies on this final
            // rotation.
            AnimUtils.rotateAnim(holder.downIv, true, 180.toFloat(), {})
            if (emailThread.attachmentsList.isNotEmpty()) {
                holder.fsaView.visibility = View.VISIBLE
            } else {
                holder.fsaView.visibility = View.GONE
            }
        } else {
            holder.emailDescTv.setLines(1)
            holder.emailDescTv.isSingleLine = true
            AnimUtils.rotateAnim(holder.downIv, true, 0.toFloat(), {})
            holder.fsaView.visibility = View.GONE
        }
    }

    /**
     * Animates a view's rotation to degree when rotate is true, or to 0 otherwise, over 200 ms. It
     * then runs callBack from onAnimationEnd and returns rotate unchanged.
     */
    object AnimUtils {
        fun rotateAnim(
            v: View,
            rotate: Boolean,
            degree: Float = 135.toFloat(),
            callBack: () -> Unit
        ): Boolean {
            v.animate()
                .setDuration(200)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        callBack()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                .rotation(if (rotate) degree else 0.toFloat())
            return rotate
        }
    }

    override fun getItemCount(): Int {
        return emailList.size
    }

    /**
     * Keeps the given list reference rather than a copy, and notifyDataSetChanged redraws every
     * row.
     */
    fun addItems(emailList: ArrayList<EmailThread>) {
        this.emailList = emailList
        this.notifyDataSetChanged()
    }

    /**
     * Tints the avatar background with a colour CyvalixListUtil derives from the name and shows
     * the trimmed name. The view's background must be a GradientDrawable, or the cast throws.
     */
    private fun setAssignedTo(techName: String?, imgAvatar: TextView) {
        if (techName != null && techName.isNotEmpty()) {
            val gradDrawable = imgAvatar.background as GradientDrawable
            gradDrawable.setColor(Color.parseColor(CyvalixListUtil.getRandomBgColor(techName)))
            imgAvatar.setContent(CyvalixListUtil.getTrimmedUserName(techName))
        } else {
            val gradDrawable = imgAvatar.background as GradientDrawable
            gradDrawable.setColor(
                ContextCompat.getColor(
                    imgAvatar.context,
                    R.color.colorAccent
                )
            )
            imgAvatar.setContent(CyvalixListUtil.getTrimmedUserName("Unknown"))
        }
    }

    /**
     * Looks up every child view once per holder, so binding only sets values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var replyOrNoteIv: ImageView
        lateinit var emailRowCl: ConstraintLayout

        lateinit var reporterUserNameTv: TextView
        lateinit var emailAddressTv: TextView
        lateinit var emailDateTv: TextView
        lateinit var emailDescTv: TextView
        lateinit var topCl: ConstraintLayout
        lateinit var downIv: ImageView
        lateinit var attachmentIv: ImageView
        lateinit var avatarTv: TextView
        lateinit var fsaView: CyvalixAttachmentView


        init {
            replyOrNoteIv = itemView.findViewById(R.id.tvReplyOrNote)
            emailRowCl = itemView.findViewById(R.id.emailRow)

            reporterUserNameTv = itemView.findViewById(R.id.tvReporterUserName)
            emailAddressTv = itemView.findViewById(R.id.tvEmailAddress)
            emailDateTv = itemView.findViewById(R.id.tvEmailDate)
            emailDescTv = itemView.findViewById(R.id.tvEmailDesc)
            topCl = itemView.findViewById(R.id.topLayout)
            downIv = itemView.findViewById(R.id.imgDown)
            attachmentIv = itemView.findViewById(R.id.imgAttachment)

            avatarTv = itemView.findViewById(R.id.imgAvatar)
            fsaView = itemView.findViewById(R.id.fsav)

            // Both layouts must carry a LayoutTransition, or these calls throw. Turning off parent
            // animation keeps the row's height changes from animating the surrounding list.
            emailRowCl.layoutTransition.setAnimateParentHierarchy(false)
            topCl.layoutTransition.setAnimateParentHierarchy(false)


        }


    }
}
