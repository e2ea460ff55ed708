/*
 * Implements the Cast session callbacks with empty bodies. When registered, it receives starts,
 * resumes, suspensions, endings and failures but takes no action on any of them.
 */
package com.torridex.ui

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

class MainActivityCastSessionListener : SessionManagerListener<CastSession> {
    /**
     * The error codes, reasons and session ids passed in here and below are all ignored.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {
    }

    override fun onSessionEnding(session: CastSession) {
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
    }

    override fun onSessionStarting(session: CastSession) {
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
    }
}
