/*
 * A singleton function object that ignores its invocation, used where a callback must be passed.
 */
package com.torridex.ui

/**
 * A shared no-op callback; invoking it does nothing.
 */
internal object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
