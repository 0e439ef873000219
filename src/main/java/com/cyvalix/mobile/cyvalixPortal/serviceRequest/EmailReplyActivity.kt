/*
 * Composes a reply to a service request's requester, or a public or private note on it, and posts
 * it to the request's email thread. Everything about the request comes from intent extras set by
 * the caller, and the FROM extra picks the mode. A reply shows CC search over portal users; a note
 * shows the private checkbox instead. send uploads the picked attachments one by one, then posts
 * the payload from buildPayload with the returned file ids. Any failed step re-enables Send and
 * shows a toast.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.summary.V3Summary
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.ADD_NOTES
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.DATA_MODULE_ID
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.FROM
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.HTML_REPLY
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.RECORD_ID
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.REPLY
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.REQUESTER_ID
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.REQ_EMAIL_ID
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.SITE_ID
import com.cyvalix.mobile.cyvalixPortal.serviceRequest.ServiceRequestSummaryFragment.Companion.SUBJECT
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes a reply to the requester of a service request, or a public or private note on it, with
 * CC recipients and attachments, and adds it to the request's email thread. Finishes with
 * RESULT_OK once the message is stored.
 */
class EmailReplyActivity : BaseActivity(), EmailCcAdapter.OnClickListener, AttachmentAdapter.RemoveItemClick {

    private lateinit var ccTv: TextView
    private lateinit var ccEt: EditText
    private lateinit var ccRv: RecyclerView
    private lateinit var privateCb: CheckBox
    private lateinit var messageEt: EditText
    private lateinit var sendBtn: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Both adapters report back to this activity: a picked CC candidate arrives in onItemClick, a
     * removal request in removeItem.
     */
    private val ccAdapter = EmailCcAdapter(this)
    private val attachmentAdapter = AttachmentAdapter(this)
    /**
     * Chosen CC addresses in pick order, with no duplicates; they are sent comma-joined, and only
     * with a reply.
     */
    private val ccList = ArrayList<String>()
    /**
     * The list send uploads from; onActivityResult appends each picked file here.
     */
    private val attachments = ArrayList<Attachments>()
    private lateinit var attachmentPicker: AttachmentPickerUtil.Builder

    /**
     * Read from the intent on each use; any FROM value other than REPLY, including none, is
     * treated as a note.
     */
    private val isReply get() = intent.getStringExtra(FROM) == REPLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_reply)

        val toolbar: Toolbar = findViewById(R.id.portal3_reply_toolbar)
        toolbar.title = getString(if (isReply) R.string.portal3_reply else R.string.portal3_add_note)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // With no requester email the line shows only the label and a colon.
        findViewById<TextView>(R.id.portal3_reply_to_tv).text =
            "${getString(R.string.portal3_to)}: ${intent.getStringExtra(REQ_EMAIL_ID).orEmpty()}"
        findViewById<TextView>(R.id.portal3_reply_subject_tv).text = intent.getStringExtra(SUBJECT)
        ccTv = findViewById(R.id.portal3_reply_cc_tv)
        ccEt = findViewById(R.id.portal3_reply_cc_et)
        ccRv = findViewById(R.id.portal3_reply_cc_rv)
        privateCb = findViewById(R.id.portal3_reply_private_cb)
        messageEt = findViewById(R.id.portal3_reply_message_et)
        sendBtn = findViewById(R.id.portal3_reply_send_btn)
        progressBar = findViewById(R.id.portal3_reply_pb)

        // A note goes to the thread only, so it has no CC and may be kept private.
        if (!isReply) {
            ccEt.visibility = View.GONE
            privateCb.visibility = View.VISIBLE
        }

        ccRv.layoutManager = LinearLayoutManager(this)
        ccRv.adapter = ccAdapter
        val attachmentsRv: RecyclerView = findViewById(R.id.portal3_reply_attachments_rv)
        attachmentsRv.layoutManager = LinearLayoutManager(this)
        attachmentsRv.adapter = attachmentAdapter
        attachmentAdapter.addItems(attachments)

        ccEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The suggestion list is hidden while the field is empty and refiltered on every
                // change, so typing narrows the loaded candidates.
                ccRv.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                ccAdapter.filter.filter(s)
            }
        })
        attachmentPicker = AttachmentPickerUtil.with(this)
        findViewById<Button>(R.id.portal3_reply_attach_btn).setOnClickListener {
            attachmentPicker.showAttachmentChooser()
        }
        sendBtn.setOnClickListener { send() }

        // Only a reply needs CC candidates, since a note's CC field stays hidden.
        if (isReply) loadCcEmails()
        updateAnalyticsTracker()
    }

    /**
     * CC candidates are the portal's users that have an email address.
     */
    private fun loadCcEmails() {
        lifecycleScope.launch {
            val response = V2ViewList.getPortalUsers()
            if (response is ResponseWrapper.Success) {
                val emails = ArrayList<CCEmail>()
                // Entries that are not JSON objects, or whose email is missing, JSON null or
                // empty, are skipped; a missing or JSON-null name is kept as null.
                response.body.forEach { user ->
                    if (user.isJsonObject) {
                        val obj = user.asJsonObject
                        val email = obj.get("email")?.takeIf { !it.isJsonNull }?.asString
                        if (!email.isNullOrEmpty()) {
                            emails.add(CCEmail(obj.get("name")?.takeIf { !it.isJsonNull }?.asString, email))
                        }
                    }
                }
                ccAdapter.addItems(emails)
            }
        }
    }

    override fun onItemClick(position: Int, name: CCEmail) {
        // A null email or one already chosen leaves ccList unchanged, but the label is still
        // redrawn and the search text cleared.
        name.email?.takeIf { it !in ccList }?.let { ccList.add(it) }
        ccTv.text = ccList.joinToString(", ")
        ccEt.text.clear()
    }

    override fun removeItem(position: Int, attachmentList: ArrayList<Attachments>) {
        // A position outside the list is ignored; the adapter carries out the removal.
        if (position in attachmentList.indices) attachmentAdapter.removeItem(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (!::attachmentPicker.isInitialized) attachmentPicker = AttachmentPickerUtil.with(this)
            // A result the picker cannot turn into a file is dropped without any message.
            val result = attachmentPicker.getAttachmentResult(data) ?: return
            // The picked name is preferred; without one, the file's own name is used.
            attachments.add(Attachments(result.fileName ?: result.attachmentFile.name, result.contentType, result.attachmentFile))
            attachmentAdapter.notifyItemInserted(attachments.size - 1)
        }
    }

    private fun send() {
        val message = messageEt.text.toString().trim()
        // Empty or whitespace-only text stops here, before any upload and with the views
        // unchanged.
        if (message.isEmpty()) {
            Toast.makeText(this, R.string.portal3_message_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Send stays disabled until the coroutine ends, so a second tap cannot post the message
        // twice.
        sendBtn.isEnabled = false
        progressBar.visibility = View.VISIBLE
        lifecycleScope.launch {
            val uploaded = JSONArray()
            // Uploads run one at a time in pick order; the first failure ends the send, so nothing
            // is posted and the files uploaded before it are never referenced.
            for (attachment in attachments) {
                // Each file goes up as a one-part multipart form whose part name and file name are
                // both the attachment's name.
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(attachment.fileName, attachment.fileName,
                        attachment.file.asRequestBody(attachment.contentType.toMediaTypeOrNull()))
                    .build()
                val response = FormList().uploadAttachment(body, attachment.fileName)
                // A fileId of 0 or below counts as a failed upload even when the request itself
                // succeeded.
                if (response is ResponseWrapper.Success && response.body.fileId > 0) {
                    // Each entry pairs the returned id with the local file name and content type.
                    uploaded.put(JSONObject().put("fileId", response.body.fileId)
                        .put("fileFileName", attachment.fileName).put("fileContentType", attachment.contentType))
                } else {
                    progressBar.visibility = View.GONE
                    sendBtn.isEnabled = true
                    Toast.makeText(this@EmailReplyActivity, R.string.portal3_send_failed, Toast.LENGTH_SHORT).show()
                    return@launch
                }
            }
            val response = V3Summary().postNoteReply(buildPayload(message, uploaded))
            // The progress bar is hidden for both outcomes; only a failure re-enables Send,
            // because success closes the screen.
            progressBar.visibility = View.GONE
            if (response is ResponseWrapper.Success) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                sendBtn.isEnabled = true
                Toast.makeText(this@EmailReplyActivity, R.string.portal3_send_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A reply quotes the last requester message below the new text. messageType follows the
     * thread's kinds: 1 reply, 2 public note, 3 private note.
     */
    private fun buildPayload(message: String, uploaded: JSONArray): JSONObject {
        // The typed text is HTML-escaped, so any markup the user types shows as plain text; for
        // example a < b is sent as <p>a &lt; b</p>.
        val html = StringBuilder("<p>${android.text.Html.escapeHtml(message)}</p>")
        val quoted = intent.getStringExtra(HTML_REPLY).orEmpty()
        // The quoted HTML from the intent is appended unescaped, and only to a reply that has a
        // non-empty quote.
        if (isReply && quoted.isNotEmpty()) html.append("<blockquote>").append(quoted).append("</blockquote>")
        // A reply ignores the checkbox, which stays hidden in that mode anyway; for a note, an
        // unchecked box gives a public note.
        val messageType = when {
            isReply -> 1
            privateCb.isChecked -> EmailThreadingAdapter.PRIVATE_NOTE
            else -> EmailThreadingAdapter.PUBLIC_NOTE
        }
        // Missing numeric extras are sent as -1 and a missing subject as an empty string;
        // RECORD_ID and DATA_MODULE_ID serve both as extra names and as JSON keys.
        val data = JSONObject()
            .put("subject", intent.getStringExtra(SUBJECT).orEmpty())
            .put("htmlContent", html.toString())
            .put("messageType", messageType)
            .put(RECORD_ID, intent.getLongExtra(RECORD_ID, -1))
            .put(DATA_MODULE_ID, intent.getLongExtra(DATA_MODULE_ID, -1))
            .put("siteId", intent.getLongExtra(SITE_ID, -1))
            .put("requester", JSONObject().put("id", intent.getLongExtra(REQUESTER_ID, -1)))
            .put("attachmentsList", uploaded)
        // A note carries no to or cc keys at all, while a reply with no CC picks sends cc as an
        // empty string.
        if (isReply) {
            data.put("to", intent.getStringExtra(REQ_EMAIL_ID).orEmpty())
            data.put("cc", ccList.joinToString(","))
        }
        return JSONObject().put("moduleName", "emailConversationThreading").put("data", data)
    }

    override fun updateAnalyticsTracker() {
        // The screen name is chosen by comparing FROM with ADD_NOTES, whereas the rest of the
        // screen compares it with REPLY.
        TrackerUtil.getInstance()?.postScreenName(if (intent.getStringExtra(FROM) == ADD_NOTES) "sr.AddNote" else "sr.Reply")
    }
}
