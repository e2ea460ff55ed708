/*
 * Declares a WebView-backed JavaScript evaluator: evaluate code, call a named function with
 * variadic arguments, destroy.
 */
package com.torridex.jsevaluator.interfaces

import android.webkit.WebView

interface JsEvaluatorInterface {
    fun destroy()
    fun evaluate(jsCode: String)
    fun evaluate(jsCode: String, resultCallback: JsCallback?)
    val webView: WebView
    fun callFunction(jsCode: String, resultCallback: JsCallback?, name: String, vararg args: Any?)
}
