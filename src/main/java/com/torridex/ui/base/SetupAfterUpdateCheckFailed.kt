/*
 * BaseActivity extension that runs setupFirebaseAndDataParsing inside the caller's coroutine.
 */
package com.torridex.ui.base

/**
 * Retry reruns the whole setup from the start, not just a failed step.
 */
suspend fun BaseActivity.setupAfterUpdateCheckFailed() {
    setupFirebaseAndDataParsing()
}
