/*
 * Makes the same onFailureData(false) call as onCancelledFailure, so both follow one failure path.
 */
package com.torridex.ui.base

suspend fun BaseActivity.onDataChangeFailure() {
    onFailureData(false)
}
