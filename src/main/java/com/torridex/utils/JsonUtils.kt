/*
 * Holds one OkHttp client with 15-second connect and read timeouts, behind getters that differ
 * only in which settings password they attach. fetch turns every failure into null.
 * getJSONSwiftTokenString and getJSONSecondString turn that null into an empty string for callers
 * that need a non-null String. The settings are read on each call, so a password that arrives
 * after start applies to the next request.
 */
package com.torridex.utils

import android.util.Log
import com.torridex.ui.base.BaseActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Fetches the text the stream tasks parse. Each getter reads its URL with the password that
 * live_stream_settings pairs with it, sent in a "Password" header when the setting is not empty.
 */
object JsonUtils {
    private const val TAG = "JsonUtils"

    /**
     * Shared by every getter, so connections are pooled across requests.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Null when tvResponse or its settings are null; no header is sent then.
     */
    private val settings get() = BaseActivity.tvResponse?.liveStreamSettings

    /** The answer's body, or null when the URL is unusable, the request fails or answers non-2xx. */
    private fun fetch(url: String?, password: String? = null): String? {
        return try {
            // A null URL becomes "", which OkHttp rejects with an IllegalArgumentException; the
            // catch below turns that into null.
            val request = Request.Builder().url(url ?: "")
            if (!password.isNullOrEmpty()) request.header("Password", password)
            // use closes the response on every path, including a non-2xx one.
            client.newCall(request.build()).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: Exception) {
            // Network errors and bad URLs alike end here with null.
            Log.e(TAG, "Fetch failed: $url", e)
            null
        }
    }

    @JvmStatic
    fun getAnyJSONString(url: String?): String? = fetch(url)

    @JvmStatic
    fun getJSONDhamakaTokenString(url: String?): String? = fetch(url, settings?.dhamaka_token_password)

    @JvmStatic
    fun getJSONDiltvString(url: String?): String? = fetch(url, settings?.dhamaka_encode_password)

    @JvmStatic
    fun getJSONSwiftTokenString(url: String): String = fetch(url, settings?.swift_token_password) ?: ""

    @JvmStatic
    fun getJSONString(url: String?): String? = fetch(url, settings?.Password)

    @JvmStatic
    fun getJSONSecondString(url: String): String = fetch(url, settings?.PasswordNew) ?: ""

    @JvmStatic
    fun getJSONHelloString(url: String?): String? = fetch(url, settings?.PasswordHello)

    @JvmStatic
    fun getJSONLiveTvString(url: String?): String? = fetch(url, settings?.PasswordLiveTv)

    @JvmStatic
    fun getJSONNexgtvString(url: String?): String? = fetch(url, settings?.nexgtvPass)
}
