/*
 * A compound LinearLayout that lists the comments on one record, lets the user type and post a new
 * comment, and opens a CommentsPrivacySheet to pick which portal apps a comment is shared with. A
 * caller supplies the record keys through loadComments. The view stores those keys and asks
 * CommentsViewModel and PortalAppsViewModel for data. Those view models are taken from the view
 * tree when the view is attached. Observers registered in onAttachedToWindow parse the comment
 * JSON into CommentItem rows, rebuild the adapter, and reload with the stored keys after a post or
 * a sharing update succeeds. A progress overlay is shown before each request and hidden when a
 * result or error arrives. The stored keys, the last tapped commentItem and portalAppList are the
 * state shared between the click handlers and the observers.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.notEmptyOrNull
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.commonviewModel.CommentsViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixListView
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentSharing
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentVH
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentsAdapter
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.gson.JsonArray
import com.google.gson.JsonParser

import kotlinx.coroutines.launch

/**
 * Implements CommentsAdapter.OnVisibilityListener so the adapter created in updateComments can
 * report taps on a row's visibility icon back to onIconClick.
 */
class CyvalixCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), CommentsAdapter.OnVisibilityListener {

    /**
     * Argument keys for the Bundle built in openPrivacySheet; TAG is also the fragment tag used
     * when the sheet is shown.
     */
    companion object {
        const val TAG = "cyvalix-comment-view"
        const val APP_LIST = "app-list"
        const val IS_ADD_COMMENT = "is-add-comment"
        const val IS_FROM_ACTIVITY = "is-from-activity"
        const val IS_EDIT_AVAILABLE = "is-edit-available"
        const val PORTAL_APP_LIST = "portal-app-list"
    }

    lateinit var commentsList: CyvalixListView<CommentItem, CommentVH>
    /**
     * Replaced by a fresh instance on every updateComments call, so it holds only the most recent
     * list.
     */
    private var commentsAdapter: CommentsAdapter? = null

    lateinit var progressBar: FrameLayout
    lateinit var addComment: LinearLayout
    lateinit var addCommentLayout: LinearLayout
    lateinit var commentBtn: ImageButton
    lateinit var addCommentEtv: AppCompatEditText
    lateinit var visibilityIcon: ImageView
    /**
     * Stays null until onAttachedToWindow finds a ViewModelStoreOwner in the view tree, so every
     * viewModel?.call before that is skipped.
     */
    internal var viewModel: CommentsViewModel? = null

    private var portalAppsViewModel: PortalAppsViewModel? = null
    /**
     * The lifecycle owner whose observers are already registered; onAttachedToWindow checks it so
     * a detach and re-attach under the same owner does not add a second set of observers.
     */
    private var observedOwner: LifecycleOwner? = null
    /**
     * Filled from the portal app LiveData and passed whole to the privacy sheet as
     * PORTAL_APP_LIST.
     */
    internal val portalAppList = arrayListOf<PortalApps>()

    var array: JsonArray? = null
    var count = 0
    /**
     * Keys from the last loadComments call, reused by refresh, by posting and by the reloads that
     * run after a post or a sharing update.
     */
    var notesName = ""
    var idText = ""
    var parentModuleName = ""
    /**
     * When null, the sheet is shown from the enclosing fragment and IS_FROM_ACTIVITY is put as
     * true; when set, the sheet is shown through this activity's supportFragmentManager.
     */
    var mContext: FragmentActivity? = null
    var listener: CyvalixCommentsAttachmentListener? = null
    /**
     * The row whose visibility icon was tapped last; updateSharing reads it with !!, so
     * onIconClick must have run before an update is triggered.
     */
    var commentItem: CommentItem? = null

    init {
        // No attribute is read from this array; the finally block recycles it even if inflation
        // throws.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CyvalixCommentView, 0, 0)

        try {
            val inflater = LayoutInflater.from(context)
            // attachToRoot is true, so the layout's children are added to this LinearLayout and
            // findViewById on the returned view searches them.
            val view = inflater.inflate(R.layout.layout_comment, this, true)
            progressBar = view.findViewById(R.id.pbComments)
            commentsList = view.findViewById(R.id.cyvalixComments)
            addComment = view.findViewById(R.id.addComment)
            // Keeps the layout-change animation from also animating ancestor layouts. This call
            // needs the layout to give these views a LayoutTransition, because a null transition
            // would throw here.
            addComment.layoutTransition.setAnimateParentHierarchy(false)
            addCommentLayout = view.findViewById(R.id.addCommentLayout)
            addCommentLayout.layoutTransition.setAnimateParentHierarchy(false)
            addCommentEtv = view.findViewById(R.id.addCommentEtv)
            commentBtn = view.findViewById(R.id.commentBtn)
            visibilityIcon = view.findViewById(R.id.imgVisibilityEye)
            visibilityIcon.setOnClickListener {
                // The flag is written by observePortalAppsData. When it is true, the sheet opens
                // in add-comment mode with no item, so its selection comes from the view model.
                if (CyvalixUtil.getInstance().preference.portalsAvailable) {
                    openPrivacySheet(null, true)
                } else {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.no_portal_apps_available),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // Swaps the collapsed prompt for the input row: the prompt goes GONE at once, and the
            // input row starts at alpha 0 and fades in over the platform's short animation time.
            addComment.setOnClickListener {
                addComment.alpha = 1f
                addComment.visibility = View.GONE
                addComment.animate().alpha(0f)
                    .setDuration(addComment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .setListener(null)

                addCommentLayout.alpha = 0f
                addCommentLayout.visibility = View.VISIBLE
                addCommentLayout.animate().alpha(1f)
                    .setDuration(addCommentLayout.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                    .setListener(null)

                // Focus is requested before showSoftInput, because the implicit keyboard request
                // is tied to a focused input.
                addCommentLayout.requestFocus()
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager
                    .showSoftInput(
                        addCommentEtv,
                        InputMethodManager.SHOW_IMPLICIT
                    )

            }

            // The keyboard is hidden after addComments returns, including the case where empty
            // text caused an early return with only a toast.
            commentBtn.setOnClickListener {
                addComments()
                val inputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(addCommentEtv.windowToken, 0)
            }


        } finally {
            invalidate()
            requestLayout()
            typedArray.recycle()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // ViewModelProvider returns the instance already stored in that owner for each class, so
        // views attached under the same owner share these view models.
        if (findViewTreeViewModelStoreOwner() != null) {
            viewModel =
                ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(CommentsViewModel::class.java)
            portalAppsViewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[PortalAppsViewModel::class.java]
        }

        val owner = findViewTreeLifecycleOwner()
        // Example: if the view is detached and re-attached inside the same fragment view, owner
        // equals observedOwner and nothing is registered again.
        if (owner != null && owner === observedOwner) return
        // The owner is recorded only when a view model was found, so a later attach that does find
        // one can still register observers.
        if (viewModel != null) observedOwner = owner

        if (findViewTreeLifecycleOwner() != null && viewModel != null) {
            observeCommentsData()
            observePostComments()
            observeUpdateComments()
            observeVisibilityIcon()
        }
        if ((findViewTreeLifecycleOwner() != null) && portalAppsViewModel != null) {
            observePortalAppsData()
        }
    }

    private fun observePortalAppsData() {
        // Non-empty data replaces the cached list, sets the preference to true and tints the eye
        // icon sky blue. Null or empty data sets the preference to false and tints the icon light
        // gray, so clicking the icon then shows the toast instead of the sheet.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            portalAppsViewModel?.appListData?.observe(findViewTreeLifecycleOwner()!!, {
                if (!it.isNullOrEmpty()) {
                    portalAppList.clear()
                    portalAppList.addAll(it)
                    CyvalixUtil.getInstance().preference.portalsAvailable = true
                    visibilityIcon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.skyBlue
                        )
                    )

                } else {
                    CyvalixUtil.getInstance().preference.portalsAvailable = false
                    visibilityIcon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.light_gray
                        )
                    )
                }
            })
        }
    }


    private fun observeVisibilityIcon() {
        // collect suspends for the life of this lifecycleScope, so the flow is collected in its
        // own launched coroutine and tints the icon on every emission.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            viewModel?.isVisible?.collect {
                if (it) {
                    visibilityIcon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.skyBlue

                        )
                    )
                } else {
                    visibilityIcon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.light_gray
                        )
                    )
                }
            }
        }
    }

    private fun observeUpdateComments() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            viewModel?.apply {
                // After a sharing update succeeds, the list is reloaded with the stored keys, and
                // the reload hides the progress overlay later. On an error, the overlay is hidden
                // here and the message is shown.
                updateCommentResult?.observe(requireNotNull(findViewTreeLifecycleOwner())) {
                    when (it) {
                        is ResponseWrapper.Success -> {
                            loadComments(notesName, idText, parentModuleName)
                        }

                        is ResponseWrapper.Error -> {
                            hideProgress()
                            Toast.makeText(
                                context,
                                it.error.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        else -> {}
                    }
                }
            }

            // This collect never returns while the scope lives, so the LiveData observer above
            // must be registered before it in the same coroutine. A true emission starts an update
            // only when a selected app list exists, and it uses the row remembered in commentItem.
            viewModel?.updateCommentsData?.collect {
                if (it) {
                    if (viewModel?.selectedAppList != null) {
                        showProgress()
                        viewModel?.updateSharing(
                            notesName,
                            idText,
                            parentModuleName,
                            commentItem!!
                        )
                    }
                }
            }
        }
    }

    private fun observePostComments() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            viewModel?.apply {
                // After a successful post, the add-comment selection is reset (flag true, empty
                // app list, gray icon) before the list is reloaded, so the next new comment starts
                // unshared.
                postComment?.observe(requireNotNull(findViewTreeLifecycleOwner()), {

                    when (it) {
                        is ResponseWrapper.Success -> {
                            viewModel?.isAddComment = true
                            viewModel?.setSelectedAppList(arrayListOf())
                            viewModel?.updateVisibilityIcon(false)
                            loadComments(notesName, idText, parentModuleName)
                        }

                        is ResponseWrapper.Error -> {
                            Toast.makeText(
                                context,
                                it.error.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            hideProgress()
                        }
                        else -> {}
                    }
                })
            }
        }
    }

    private fun observeCommentsData() {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            viewModel?.apply {
                // Parses the comments response into rows. An empty body or a body that is not a
                // JSON array gives an empty list, which still reaches updateComments and clears
                // the display.
                commentsData?.observe(requireNotNull(findViewTreeLifecycleOwner()), {

                    when (it) {
                        is ResponseWrapper.Success -> {
                            showProgress()
                            val s = it.body.string()
                            val commentList = arrayListOf<CommentItem>()
                            if (s.isNotEmpty()) {
                                if (JsonParser.parseString(s).isJsonArray) {
                                    val `object` =
                                        JsonParser.parseString(s).asJsonArray
                                    val jsonArray = `object`.asJsonArray
                                    for (jsonElement in jsonArray) {
                                        // Array elements that are not JSON objects are skipped
                                        // without error.
                                        if (jsonElement.isJsonObject) {
                                            // A JSON null createdBy gives "Unknown". The resolved
                                            // name fills both of the first two CommentItem text
                                            // fields.
                                            val userName = if (!jsonElement["createdBy"].isJsonNull) {
                                                val createdByObject =
                                                    jsonElement["createdBy"].asJsonObject
                                                createdByObject.getString("name")
                                            } else "Unknown"

                                            val commentSharing = arrayListOf<CommentSharing>()
                                            // Each commentSharing entry becomes a CommentSharing
                                            // holding only its appId; when the key is empty or
                                            // null, the row gets an empty sharing list.
                                            if (jsonElement.notEmptyOrNull("commentSharing")) {
                                                val jsonArray1 =
                                                    jsonElement["commentSharing"].asJsonArray
                                                for (json in jsonArray1) {
                                                    commentSharing.add(
                                                        CommentSharing(
                                                            json.getInt("appId")
                                                        )
                                                    )
                                                }
                                            }
                                            val editAvailable =
                                                jsonElement.getBoolean("editAvailable")
                                            // createdTime is read as a long and turned into
                                            // display text by CyvalixListUtil.dateDiffFormatter
                                            // before it is stored in the row.
                                            commentList.add(
                                                CommentItem(
                                                    jsonElement["id"].asLong,
                                                    userName,
                                                    userName,
                                                    CyvalixListUtil.dateDiffFormatter(
                                                        jsonElement.getLong("createdTime")
                                                    ),
                                                    jsonElement.getString("body"),
                                                    commentSharing,
                                                    editAvailable

                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            updateComments(commentList)
                        }

                        is ResponseWrapper.Error -> {
                            Toast.makeText(
                                context,
                                it.error.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()

                            hideProgress()
                        }
                        else -> {}
                    }
                })
            }
        }
    }

    /**
     * A new adapter is built and attached on every call, the visibility listener is bound to it,
     * the rows are pushed, and only then is the overlay hidden.
     */
    internal fun updateComments(comments: List<CommentItem>) {
        commentsAdapter = CommentsAdapter()
        commentsList.setListAdapter(commentsAdapter!!)
        commentsAdapter?.setOnVisibilityListener(this)
        commentsList.updateList(comments)
        hideProgress()
    }

    /**
     * The keys are stored before the request is made, so the observers' reloads after a post or an
     * update query the same record. The portal app list is refreshed on each load as well.
     */
    fun loadComments(notesName: String, idText: String, parentModuleName: String) {
        showProgress()
        portalAppsViewModel?.getPortalAppList()
        this.notesName = notesName
        this.idText = idText
        this.parentModuleName = parentModuleName
        viewModel?.getComments(notesName, idText, parentModuleName)
    }

    /**
     * Example: the text "   " trims to empty, so only a toast appears and no request is sent.
     * Otherwise the post is sent, the field is cleared and the input row collapses back to the
     * prompt, which fades in.
     */
    private fun addComments() {
        val text = addCommentEtv.text.toString().trim()
        if (text.isEmpty()) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.empty_comment),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        showProgress()
        viewModel?.postComments(notesName, idText, parentModuleName, text)
        addCommentEtv.setText("")
        addCommentLayout.alpha = 1f
        addCommentLayout.visibility = View.GONE
        addCommentLayout.animate().alpha(0f)
            .setDuration(addCommentLayout.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(null)

        addComment.alpha = 0f
        addComment.visibility = View.VISIBLE
        addComment.animate().alpha(1f)
            .setDuration(addComment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
            .setListener(null)

    }

    /**
     * Enabling the overlay and making it clickable lets it consume the touches that reach it while
     * it is shown; hideProgress reverses both settings.
     */
    fun showProgress() = show(progressBar).run {
        progressBar.isEnabled = true
        progressBar.isClickable = true
    }

    fun hideProgress() = hide(progressBar).run {
        progressBar.isEnabled = false
        progressBar.isClickable = false
    }

    /**
     * Re-requests comments with the stored keys without showing progress or refreshing the portal
     * app list, so it assumes loadComments has already set the keys.
     */
    fun refresh() {
        viewModel?.getComments(notesName, idText, parentModuleName)
    }

    /**
     * Called by the adapter; the item is stored first because a later sharing update reads
     * commentItem.
     */
    override fun onIconClick(item: CommentItem) {
        commentItem = item
        openPrivacySheet(item, false)
    }

    /**
     * For an existing comment, the sheet gets that comment's edit permission and its current
     * sharing apps. For a new comment, editing is allowed and the pre-selection comes from the
     * view model's add-comment list.
     */
    private fun openPrivacySheet(item: CommentItem?, isAddComment: Boolean) {
        val bundle = Bundle()
        val sharingList = arrayListOf<CommentSharing>()
        if (item != null) {
            bundle.putBoolean(IS_EDIT_AVAILABLE, item.editAvailable)
            val app = item.commentSharing
            if (app != null) {
                sharingList.addAll(app)
            }
        } else {
            bundle.putBoolean(IS_EDIT_AVAILABLE, true)
            viewModel?.selectedAppListAddComment?.let {
                sharingList.addAll(it)
            }
        }
        bundle.putParcelableArrayList(APP_LIST, sharingList)
        bundle.putBoolean(IS_ADD_COMMENT, isAddComment)
        if (mContext == null) {
            bundle.putBoolean(IS_FROM_ACTIVITY, true)
        }
        bundle.putParcelableArrayList(PORTAL_APP_LIST, portalAppList)

        val cyvalixSheet = CommentsPrivacySheet()
        cyvalixSheet.arguments = bundle
        if (mContext == null) {
            // Finds the fragment that hosts this view; the cast requires that fragment to be a
            // PermissionBaseFragment, or a ClassCastException is thrown.
            val fm = FragmentManager.findFragment<Fragment>(this)
            cyvalixSheet.show(
                (fm as PermissionBaseFragment).childFragmentManager,
                TAG
            )
        } else mContext?.let {
            if (it.supportFragmentManager != null) {
                cyvalixSheet.show(
                    it.supportFragmentManager,
                    TAG
                )
            }
        }
    }
}
