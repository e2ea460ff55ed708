/*
 * Declares loading a JavaScript string into an exposed WebView, plus destroy.
 */
package com.torridex.jsevaluator.interfaces

import android.webkit.WebView

interface WebViewWrapperInterface {
    fun loadJavaScript(javascript: String)
    fun destroy()
    val webView: WebView
}
