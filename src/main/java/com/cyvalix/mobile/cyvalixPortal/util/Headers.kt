package com.cyvalix.mobile.cyvalixPortal.util

import com.bumptech.glide.load.model.GlideUrl
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil

/** Image URLs of the portal need the session's headers, as every API request does. */
object Headers {

    fun getUrlWithHeaders(url: String): GlideUrl = GlideUrl(url) { CyvalixUtil.instance.headersMap }
}
