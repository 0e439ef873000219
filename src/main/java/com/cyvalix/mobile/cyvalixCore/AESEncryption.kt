package com.cyvalix.mobile.cyvalixCore

import android.net.Uri
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Opens the login token the sign-in page hands back in "<scheme>://login?token=<token>".
 *
 * Scheme: AES-128/CBC/PKCS5Padding under the UTF-8 bytes of SECRET_KEY; the token is Base64
 * (URL-safe or standard, padding optional, may be URL-encoded) of a 16-byte IV followed by the
 * cipher text. The plain text is the JSON {token, domain, baseUrl, proxyToken}.
 */
class AESEncryption {

    fun decrypt(encrypted: String): String {
        val base64 = Uri.decode(encrypted).trim().replace('+', '-').replace('/', '_')
        val data = Base64.decode(base64, Base64.URL_SAFE or Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(SECRET_KEY.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(data, 0, IV_LENGTH)
        )
        return String(cipher.doFinal(data, IV_LENGTH, data.size - IV_LENGTH), Charsets.UTF_8)
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val IV_LENGTH = 16
        /** Shared with the sign-in service; 16 bytes, so AES-128. */
        private const val SECRET_KEY = "CyvalixLoginKey1"
    }
}
