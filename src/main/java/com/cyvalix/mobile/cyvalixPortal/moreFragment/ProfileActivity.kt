package com.cyvalix.mobile.cyvalixPortal.moreFragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.base.BaseActivity
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivityNewProfileBinding
import com.cyvalix.mobile.cyvalixPortal.util.Headers

/** The signed-in user's profile as the account sync stored it: avatar, name, email, phone, org. */
class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityNewProfileBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_profile)
        setContentView(binding.root)
        updateAnalyticsTracker()
        val preference = CyvalixUtil.getInstance().preference
        findViewById<TextView>(R.id.tv_profile_name).text = preference.userName
        findViewById<TextView>(R.id.tv_profile_email).text = preference.email
        findViewById<TextView>(R.id.tv_profile_phone).text = preference.userPhone
        findViewById<TextView>(R.id.tv_profile_org).text = preference.orgName
        if (preference.avatarUrl.isNotEmpty()) {
            Glide.with(this)
                .load(Headers.getUrlWithHeaders(preference.baseUrl + preference.avatarUrl))
                .placeholder(R.drawable.ic_profile)
                .into(findViewById<ImageView>(R.id.iv_profile_avatar))
        }
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("profile")
    }
}
