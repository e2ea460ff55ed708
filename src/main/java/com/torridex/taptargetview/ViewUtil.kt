/*
 * Runs code once a view has a real size. It runs at once if the view is ready, otherwise from a
 * one-shot global layout listener that unregisters itself before running. Also removes child views
 * while discarding any error.
 */
package com.torridex.taptargetview

import android.view.View
import android.view.ViewManager
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.core.view.ViewCompat

/** {@hide}  */
object ViewUtil {
    /**
     * Being laid out is not enough: a zero width or height still counts as not ready.
     */
    private fun isLaidOut(view: View): Boolean {
        return (ViewCompat.isLaidOut(view)
                && view.getWidth() > 0 && view.getHeight() > 0)
    }

    @JvmStatic
    fun onLaidOut(view: View, runnable: Runnable) {
        if (isLaidOut(view)) {
            runnable.run()
        } else {
            val treeObserver: ViewTreeObserver = view.getViewTreeObserver()
            treeObserver.addOnGlobalLayoutListener(
                object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The observer captured at registration may no longer be alive, so the
                        // view's current observer is used instead. Removing the listener first
                        // makes the runnable fire once rather than on every later layout.
                        val observer: ViewTreeObserver = if (treeObserver.isAlive)
                            treeObserver
                        else
                            view.getViewTreeObserver()
                        removeOnGlobalLayoutListener(observer, this)
                        runnable.run()
                    }
                })
        }
    }

    @JvmStatic
    fun removeOnGlobalLayoutListener(
        observer: ViewTreeObserver,
        listener: OnGlobalLayoutListener?,
    ) {
        observer.removeGlobalOnLayoutListener(listener)
    }

    @JvmStatic
    fun removeView(parent: ViewManager?, child: View?) {
        if (parent != null && child != null) {
            // A null parent or child makes this a no-op. Any exception from the removal is
            // swallowed, so the caller gets no signal of failure.
            try {
                parent.removeView(child)
            } catch (e: Exception) {
                // ignore
            }
        }
    }
}
