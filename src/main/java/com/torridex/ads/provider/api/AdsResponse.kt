package com.torridex.ads.provider.api

/**
 * Receives the parsed settings, or the exception raised while reading or parsing them.
 */
interface AdsResponse<T> {
    fun onResponse(response: T)
    fun onFailure(exp: Exception)
}
