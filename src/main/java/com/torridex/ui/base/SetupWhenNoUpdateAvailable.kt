/*
 * BaseActivity extension whose whole body is setupFirebaseAndDataParsing, run inside the caller's
 * coroutine.
 */
package com.torridex.ui.base

/**
 * Same body as setupWhenUpdateNotAllowed, so both entry points behave identically.
 */
suspend fun BaseActivity.setupWhenNoUpdateAvailable() {
    setupFirebaseAndDataParsing()
}
