package com.torridex.ads.provider.api

/**
 * Receives the parsed settings, or the exception raised while fetching, reading or parsing them.
 */
abstract class AdsResponse<T> {
    abstract fun onResponse(response: T)
    abstract fun onFailure(exp: Exception?)
}
