package com.torridex.ui.base

/**
 * Same body as setup A, so both entry points behave identically.
 */
suspend fun BaseActivity.openUpdatePopupSetupB() {
    setupFirebaseAndDataParsing()
}
