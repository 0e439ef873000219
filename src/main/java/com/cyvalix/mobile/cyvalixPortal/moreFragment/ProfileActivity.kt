/*
 * Shows and edits the signed-in user's profile from stored preferences. onCreate hides the
 * layout's own avatar and adds a ProfilePicView at the top of the root LinearLayout. It adds a
 * change-password view with a Save button at the bottom. Upload and remove each show the picture
 * view's progress bar and call the server in lifecycleScope. On success they update
 * preference.avatarUrl, which showProfilePic uses to load the image and toggle Remove. Failures
 * show the error message in a toast.
 */
package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.userDataSource.UserDataSourceRemote
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityNewProfileBinding
import com.cyvalix.mobile.cyvalixPortal.util.Headers
import com.cyvalix.mobile.cyvalix_ui.profile.profile.ui.CyvalixChangePasswordView
import com.cyvalix.mobile.cyvalix_ui.profile.profile.ui.ProfilePicView
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The signed-in user's profile as the account sync stored it: the picture view (avatar, name, email, Upload,
 * Remove), phone and org, and the change-password form with its Save button.
 */
class ProfileActivity : BaseActivity() {

    private val preference by lazy { CyvalixUtil.getInstance().preference }
    private lateinit var picView: ProfilePicView
    private lateinit var passwordView: CyvalixChangePasswordView
    /**
     * Registered as a field initializer, before the activity starts, as the Activity Result API
     * requires. A cancelled pick gives a null uri, and nothing happens.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { uploadProfilePic(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityNewProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_profile)
        setContentView(binding.root)
        updateAnalyticsTracker()
        findViewById<View>(R.id.iv_profile_avatar).visibility = View.GONE
        findViewById<TextView>(R.id.tv_profile_phone).text = preference.userPhone
        findViewById<TextView>(R.id.tv_profile_org).text = preference.orgName
        // Index 0 puts the picture view above the layout's other children; the cast requires the
        // layout root to be a LinearLayout.
        picView = ProfilePicView(this).also { (binding.root as LinearLayout).addView(it, 0) }
        picView.userName = preference.userName
        picView.email = preference.email
        showProfilePic()
        picView.tvUload.setOnClickListener { pickPicture.launch("image/*") }
        picView.tvRemove.setOnClickListener { removeProfilePic() }
        passwordView = CyvalixChangePasswordView(this).also { (binding.root as LinearLayout).addView(it) }
        // The Save button is created here and added inside the password view, after its fields.
        passwordView.btnSave = Button(this).also { passwordView.addView(it) }
        passwordView.btnSave!!.setText(R.string.save)
        passwordView.btnSave!!.setOnClickListener { changePassword() }
    }

    private fun showProfilePic() {
        // With no stored avatarUrl only Remove is disabled. The image view is not cleared here, so
        // removeProfilePic sets the placeholder itself.
        if (preference.avatarUrl.isNotEmpty()) {
            // avatarUrl is appended to baseUrl, and the placeholder shows while the image loads.
            Glide.with(this)
                .load(Headers.getUrlWithHeaders(preference.baseUrl + preference.avatarUrl))
                .placeholder(R.drawable.ic_profile)
                .into(picView.userImage!!)
            picView.enableRemove()
        } else picView.disableRemove()
    }

    /** Posts the picked picture as the user's avatar; the server answers the avatar's new URL. */
    private fun uploadProfilePic(uri: Uri) {
        // When the resolver does not know the type, image/jpeg is sent.
        val type = contentResolver.getType(uri) ?: "image/jpeg"
        // The whole picture is read into memory before the request is sent; a null stream makes
        // the !! throw.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // The bytes go in a form part named "file", with the uri's last path segment as the file
        // name, or "avatar" when there is none.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", uri.lastPathSegment ?: "avatar", bytes.toRequestBody(type.toMediaType())).build()
        picView.showProgressBar()
        lifecycleScope.launch {
            val response = UserDataSourceRemote.uploadProfilePic(body)
            // The progress bar is hidden whatever the response, including Loading, which neither
            // branch handles.
            picView.hideProgressBar()
            if (response is ResponseWrapper.Success) {
                // The new URL is read from result.avatarUrl in the response JSON and stored, so
                // showProfilePic loads it and enables Remove.
                preference.avatarUrl = JSONObject(response.body.string()).getJSONObject("result").getString("avatarUrl")
                showProfilePic()
            } else if (response is ResponseWrapper.Error) {
                Toast.makeText(this@ProfileActivity, response.error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun removeProfilePic() {
        picView.showProgressBar()
        lifecycleScope.launch {
            val response = UserDataSourceRemote.removeProfilePic()
            picView.hideProgressBar()
            if (response is ResponseWrapper.Success) {
                // Clearing avatarUrl makes a later showProfilePic disable Remove instead of
                // loading an image.
                preference.avatarUrl = ""
                picView.userImage?.setImageResource(R.drawable.ic_profile)
                picView.disableRemove()
            } else if (response is ResponseWrapper.Error) {
                Toast.makeText(this@ProfileActivity, response.error.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Every field is required and the confirmation must match the new password; only then is it sent. */
    private fun changePassword() {
        val view = passwordView
        val current = view.eCurrentPassword.text.toString()
        val new = view.eNewPassword.text.toString()
        val confirm = view.eConfirmPassword.text.toString()
        // Each error is shown or hidden on every tap, so an earlier error clears once fixed. For
        // example, current "a", new "b", confirm "c" shows only the third error.
        view.setVisibility(view.layoutError1, current.isEmpty())
        view.setVisibility(view.layoutError2, new.isEmpty())
        view.setVisibility(view.layoutError3, confirm.isEmpty() || confirm != new)
        // These checks cover every error shown above: an empty confirmation with a non-empty new
        // password fails confirm != new, and both empty fail new.isEmpty().
        if (current.isEmpty() || new.isEmpty() || confirm != new) return
        lifecycleScope.launch {
            when (val response = UserDataSourceRemote.changePassword(current, new)) {
                is ResponseWrapper.Success -> {
                    Toast.makeText(this@ProfileActivity, R.string.data_update_success, Toast.LENGTH_SHORT).show()
                    // After success the three fields are cleared; on error they keep their text.
                    listOf(view.eCurrentPassword, view.eNewPassword, view.eConfirmPassword).forEach { it.text = "" }
                }
                is ResponseWrapper.Error -> Toast.makeText(this@ProfileActivity, response.error.message, Toast.LENGTH_SHORT).show()
                is ResponseWrapper.Loading -> {}
            }
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("profile")
    }
}
