/*
 * deploy wraps whatever default handler is installed: the new handler starts the report activity
 * with the stack trace, then passes the exception on to the earlier handler.
 */
package com.torridex.crash_handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Installs the handler that opens the crash report screen for an uncaught exception; each screen
 * deploys it again with its own context. The report screen runs in its own process, so the handler
 * that was there before (which ends this process on Android) still runs after it.
 */
object HandleAppCrash {
    const val EXTRA_REPORT = "crash_report"
    private var previous: Thread.UncaughtExceptionHandler? = null
    private var handler: Thread.UncaughtExceptionHandler? = null

    @JvmStatic
    fun deploy(context: Context, reportActivity: Class<out Activity>) {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // On a repeat deploy the current handler is this object's own, so previous keeps the
        // earlier one instead of pointing at itself and looping.
        if (current !== handler) previous = current
        val appContext = context.applicationContext
        handler = Thread.UncaughtExceptionHandler { thread, throwable ->
            try {
                appContext.startActivity(
                    Intent(appContext, reportActivity)
                        .putExtra(EXTRA_REPORT, Log.getStackTraceString(throwable))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            } finally {
                // Runs even when startActivity throws, so the earlier handler still sees the
                // exception.
                previous?.uncaughtException(thread, throwable)
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}
