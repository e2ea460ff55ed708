/*
 * Keeps track of the most recently started activity and, when the whole process comes to the
 * foreground, asks that activity to show an open ad if it is a BaseAdActivity. The activity
 * lifecycle callbacks write currentActivity and the process lifecycle observer reads it, so both
 * are registered in onCreate. The static mInstance exposes the single application object.
 */
package com.torridex.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.torridex.ads.base.BaseAdActivity

class AppController : MultiDexApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set on every activity start and cleared only when that same activity is destroyed, so it can
     * still point at an activity that is stopped but not yet destroyed.
     */
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        registerActivityLifecycleCallbacks(this)

        // OneSignal debug logging
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE)

        // Observe the process lifecycle to show the open ad on foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(this);
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base);
    }

    /**
     * Runs when the process as a whole moves to started; an activity that is not a BaseAdActivity
     * gets no ad.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Log.e(TAG, "onMoveToForeground:    Step 1 ")
        // Show the Ad (if available) when the app moves to foreground
        if (currentActivity != null) {
            Log.e(TAG, "onMoveToForeground:    Step 2 ")
            if (currentActivity is BaseAdActivity) {
                Log.e(TAG, "onMoveToForeground:    Step 3 ")
                (currentActivity as BaseAdActivity).showOpenAd {
                    Log.e(TAG, "onMoveToForeground:    Step 4 ")
                }
            }
        }
    }

    // life cycle apis
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The identity check stops a newer activity, started before the old one is destroyed, from
        // being cleared.
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        @JvmStatic
        var mInstance: AppController? = null
        val TAG = "AppController"
    }
}
