/*
 * Checks two sign-in paths of the core library under Robolectric. First, a token built like the
 * sign-in service's is opened by AESEncryption, and its fields, once handed to KeyStoreHelper and
 * the preferences, read back intact while the stored auth token differs from the plain one.
 * Second, Util.checkPermission answers from the feature map kept in preferences. setUp gives the
 * core library a context first.
 */
package com.cyvalix.mobile.cyvalixCore.securityUtil

import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.cyvalix.mobile.cyvalixCore.AESEncryption
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.Util
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class LoginTokenTest {

    @Before
    fun setUp() {
        // Robolectric creates a fresh application for each test, so this assignment is repeated
        // per test.
        CoreDelegate.context = RuntimeEnvironment.getApplication()
    }

    /** What the sign-in service puts after "token=": Base64url(IV + AES/CBC cipher text). */
    private fun signInToken(json: String): String {
        // A random 16-byte IV per call, the block size CBC needs. It is put in front of the cipher
        // text, so the decrypt call below has to take the IV from the token's first 16 bytes for
        // the assertions to pass.
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("CyvalixLoginKey1".toByteArray(), "AES"), IvParameterSpec(iv))
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP adds no line breaks, so
        // the token fits a query value as it is.
        return Base64.encodeToString(iv + cipher.doFinal(json.toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP)
    }

    @Test
    fun loginTokenOpensAndItsSessionIsKeptEncrypted() {
        val sent = """{"token":"t-42","domain":"acme","baseUrl":"http://127.0.0.1:8080","proxyToken":"p-9"}"""

        val data = JSONObject(AESEncryption().decrypt(signInToken(sent)))
        assertEquals("t-42", data.getString("token"))
        assertEquals("http://127.0.0.1:8080", data.getString("baseUrl"))

        // What SplashActivity then stores.
        KeyStoreHelper.authToken = data.getString("token")
        KeyStoreHelper.proxyToken = data.getString("proxyToken")
        CyvalixUtil.getInstance().getPreference().baseUrl = data.getString("baseUrl")

        val stored = CyvalixUtil.getInstance().getTokenPreference().encryptedAuthToken
        assertTrue(stored.isNotEmpty())
        // The stored form must differ from the plain token while the getter below still returns
        // it, so the value is transformed on the way in and restored on the way out.
        assertNotEquals("t-42", stored)
        assertEquals("t-42", KeyStoreHelper.getAuthToken())
        assertEquals("p-9", KeyStoreHelper.getProxyToken())
        assertEquals("http://127.0.0.1:8080", CyvalixUtil.instance.preference.getBaseUrl())
    }

    @Test
    fun licensedFeaturesComeFromTheStoredFeatureMap() {
        val preference = CyvalixUtil.getInstance().getPreference()
        // No feature map has been stored in this fresh environment, so the check starts out false.
        assertFalse(Util.checkPermission("NEW_V3API"))

        // One feature is on and one is present but off, so a key's presence alone must not grant
        // the feature.
        preference.license_access = JSONObject().put("NEW_V3API", true).put("OFFLINE_SUPPORT", false)

        assertTrue(Util.checkPermission("NEW_V3API"))
        assertFalse(Util.checkPermission("OFFLINE_SUPPORT"))
    }
}
