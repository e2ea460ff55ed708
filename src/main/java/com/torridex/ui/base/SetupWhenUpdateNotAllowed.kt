/*
 * BaseActivity extension that suspends on setupFirebaseAndDataParsing and does nothing else.
 */
package com.torridex.ui.base

/**
 * Suspends, so call it from a coroutine; it only runs setupFirebaseAndDataParsing.
 */
suspend fun BaseActivity.setupWhenUpdateNotAllowed() {
    setupFirebaseAndDataParsing()
}
