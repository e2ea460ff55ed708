// Stand-in for the OneSignal push SDK (a push service that can't be had here): the members the app
// calls. It records the app id it is started with; with no push service there is no subscription,
// so the push token stays empty.
package com.onesignal

import android.content.Context
import com.onesignal.debug.LogLevel

object OneSignal {
    class DebugManager {
        var logLevel: LogLevel = LogLevel.NONE
            private set

        fun setLogLevel(level: LogLevel) {
            logLevel = level
        }
    }

    class PushSubscription {
        val token: String get() = ""
    }

    class UserManager {
        val pushSubscription = PushSubscription()
    }

    private val debug = DebugManager()
    private val user = UserManager()

    var appId: String? = null
        private set

    @get:JvmName("user")
    val User: UserManager get() = user

    fun getUser(): UserManager = user

    fun getDebug(): DebugManager = debug

    /**
     * Only records the id; the OneSignal SDK also starts push registration here.
     */
    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }
}
