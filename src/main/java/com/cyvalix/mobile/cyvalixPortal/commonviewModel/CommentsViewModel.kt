/*
 * Backs a comments screen by loading a record's comments, posting a new comment and updating an
 * existing comment's sharing. Each action launches in viewModelScope, calls V2ViewList, and
 * forwards the returned flow's values into a MediatorLiveData for observers. Sharing selections
 * live in two lists, and isAddComment decides which list setSelectedAppList fills: the add-comment
 * list feeds postComments, and the other list feeds updateSharing. Two shared flows carry one-off
 * signals for a changed sharing list and for an icon's visibility.
 */
package com.cyvalix.mobile.cyvalixPortal.commonviewModel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentItem
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.CommentSharing
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class CommentsViewModel : ViewModel() {

    /**
     * Each call to the matching action adds another source to these mediators, so the value is
     * whatever the latest emitting source delivered.
     */
    var commentsData = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()
    var postComment = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()
    var updateCommentResult = MediatorLiveData<ResponseWrapper<ResponseBody, Error>>()

    private var _selectedAppList: ArrayList<CommentSharing>? = null
    private var _selectedAppListAddComment: ArrayList<CommentSharing>? = null
    val selectedAppList: ArrayList<CommentSharing>?
        get() = _selectedAppList
    val selectedAppListAddComment: ArrayList<CommentSharing>?
        get() = _selectedAppListAddComment
    private var _isAddComment = false

    /**
     * With no replay or buffer, an emit made while nothing is collecting is dropped rather than
     * delivered later.
     */
    private val _isVisible = MutableSharedFlow<Boolean>()
    val isVisible: SharedFlow<Boolean> = _isVisible.asSharedFlow()

    @set:JvmName("setIsAddComment")
    var isAddComment: Boolean
        get() = _isAddComment
        set(value) {
            _isAddComment = value
        }

    private val _updateCommentsData = MutableSharedFlow<Boolean>()
    val updateCommentsData: SharedFlow<Boolean> = _updateCommentsData.asSharedFlow()

    /**
     * In add mode the selection is stored silently; otherwise it replaces the edit list and
     * signals collectors of updateCommentsData.
     */
    fun setSelectedAppList(value: ArrayList<CommentSharing>?) {
        if (isAddComment) {
            _selectedAppListAddComment = value
        } else {
            _selectedAppList = value
            viewModelScope.launch {
                _updateCommentsData.emit(true)
            }
        }
    }

    fun updateVisibilityIcon(isVisible: Boolean) {
        viewModelScope.launch {
            _isVisible.emit(isVisible)
        }
    }

    fun getComments(
        notesName: String,
        idText: String,
        parentModuleName: String
    ) {
        viewModelScope.launch {
            val response = V2ViewList.getComments(
                notesName,
                idText,
                parentModuleName
            )
            // Passing the launching coroutine's context runs the LiveData's collection with this
            // scope's dispatcher and job.
            val data = response.asLiveData(coroutineContext)
            commentsData.addSource(data) {
                commentsData.value = it
            }
        }
    }

    fun postComments(
        notesName: String,
        idText: String,
        parentModuleName: String,
        commentText: String
    ) {
        viewModelScope.launch {
            val commentData = ArrayList<CommentSharing>()
            // A null selection is sent as an empty sharing array rather than omitted.
            if (selectedAppListAddComment != null) {
                commentData.addAll(selectedAppListAddComment!!)
            }

            // The TypeToken keeps the element type for Gson, and the result is re-parsed as a
            // JSONArray so it nests as an array, not a quoted string.
            val listType = object : TypeToken<ArrayList<CommentSharing>>() {}.type
            val sharingJson = Gson().toJson(commentData, listType)
            val sharingArray = JSONArray(sharingJson)

            val data = JSONObject()
            data.put("module", notesName)

            val note = JSONObject()
            note.put("parentModuleLinkName", notesName)
            note.put("body", commentText)
            // For example, "42" becomes 42L, while a non-numeric id throws NumberFormatException
            // before any request is made.
            note.put("parentId", idText.toLong())
            note.put("commentSharing", sharingArray)
            note.put("notifyRequester", false)
            data.put("note", note)
            data.put("parentModuleName", parentModuleName)

            val response = V2ViewList.postComments(
                data
            )
            val data2 = response.asLiveData(coroutineContext)
            postComment.addSource(data2) {
                postComment.value = it
            }
        }
    }

    fun updateSharing(
        notesName: String,
        idText: String,
        parentModuleName: String,
        commentItem: CommentItem?
    ) {
        viewModelScope.launch {

            val listType = object : TypeToken<ArrayList<CommentSharing>>() {}.type
            // Uses the edit-mode list set while isAddComment was false, not the add-comment list.
            val json = Gson().toJson(selectedAppList ?: ArrayList<CommentSharing>(), listType)
            val sharingArray = JSONArray(json)

            val data = JSONObject()
            data.put("module", notesName)

            val note = JSONObject()
            // With org.json, putting a null value removes the key, so a null commentItem leaves
            // body, id and noteId out of the payload.
            note.put("body", commentItem?.content)
            note.put("commentSharing", sharingArray)
            note.put("parentId", idText.toLong())
            note.put("id", commentItem?.id)
            note.put("notifyRequester", false)

            data.put("note", note)
            data.put("parentModuleName", parentModuleName)
            data.put("noteId", commentItem?.id)

            val response = V2ViewList.updateSharing(
                data
            )
            val data2 = response.asLiveData(coroutineContext)
            updateCommentResult.addSource(data2) {
                updateCommentResult.value = it
            }
        }
    }
}
