/*
 * Suspending BaseActivity extension that only forwards to onFailureData with the flag set to
 * false.
 */
package com.torridex.ui.base

suspend fun BaseActivity.onCancelledFailure() {
    onFailureData(false)
}
