/*
 * One callback with no arguments, so the choice itself is not passed.
 */
package com.torridex.callback

/**
 * Told when the user has made a choice in the consent dialog.
 */
interface ConsentManager {
    fun consentRequestDone()
}
