package com.cyvalix.mobile.cyvalixCore.securityUtil

import android.util.Base64
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Keeps the session tokens encrypted at rest: each is sealed with AES/GCM under a key held in a
 * key store file in the app's private storage, and the sealed text (IV + cipher text, Base64) goes
 * to the token preferences. An empty token is stored as "".
 */
object KeyStoreHelper {

    private const val STORE_FILE = "cyvalix_tokens.keystore"
    private const val KEY_ALIAS = "cyvalix_token_key"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val IV_LENGTH = 12
    private const val TAG_BITS = 128

    var authToken: String
        @JvmName("authToken") get() = open(CyvalixUtil.getInstance().getTokenPreference().encryptedAuthToken)
        @JvmName("authToken") set(value) {
            CyvalixUtil.getInstance().getTokenPreference().encryptedAuthToken = seal(value)
        }

    var proxyToken: String
        @JvmName("proxyToken") get() = open(CyvalixUtil.getInstance().getTokenPreference().encryptedProxyToken)
        @JvmName("proxyToken") set(value) {
            CyvalixUtil.getInstance().getTokenPreference().encryptedProxyToken = seal(value)
        }

    fun getAuthToken(): String = authToken

    fun setAuthToken(token: String) {
        authToken = token
    }

    fun getProxyToken(): String = proxyToken

    private fun seal(plain: String): String {
        if (plain.isEmpty()) return ""
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * A stored value that no longer opens (e.g. the key file was removed) reads as no token.
     */
    private fun open(sealed: String): String {
        if (sealed.isEmpty()) return ""
        return try {
            val data = Base64.decode(sealed, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH))
            String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Loads the key from the store file, creating both on first use.
     */
    @Synchronized
    private fun key(): SecretKey {
        val context = CoreDelegate.context
        val file = File(context.filesDir, STORE_FILE)
        val password = context.packageName.toCharArray()
        val store = KeyStore.getInstance(KeyStore.getDefaultType())
        if (file.exists()) {
            file.inputStream().use { store.load(it, password) }
            (store.getEntry(KEY_ALIAS, KeyStore.PasswordProtection(password)) as? KeyStore.SecretKeyEntry)
                ?.let { return it.secretKey }
        } else {
            store.load(null, password)
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        store.setEntry(KEY_ALIAS, KeyStore.SecretKeyEntry(key), KeyStore.PasswordProtection(password))
        file.outputStream().use { store.store(it, password) }
        return key
    }
}
