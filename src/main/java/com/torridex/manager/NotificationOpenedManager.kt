/*
 * Holds one mutable flag, exposed to Java as a static field.
 */
package com.torridex.manager

object NotificationOpenedManager {
    @JvmField
    var isNotificationMode: Boolean = false
}
