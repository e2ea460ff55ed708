/*
 * Declares two callbacks: a nullable string result, or an error message.
 */
package com.torridex.jsevaluator.interfaces

interface JsCallback {
    fun onResult(value: String?)
    fun onError(errorMessage: String)
}
