/*
 * Runs a task once after a delay, and each reset drops any pending run and starts the delay again
 * on a fresh Timer. The shared AtomicBoolean makes a reset that overlaps another reset, or the
 * task firing during a reset, do nothing.
 */
package com.torridex.player.exoplayer

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

class ResettableTimer {
    var resetLock: AtomicBoolean = AtomicBoolean(false)
    var timer: Timer = Timer()

    fun reset(timerTask: TimerTask, delay: Long) {
        if (!resetLock.getAndSet(true)) {
            timer.cancel()
            timer.purge()
            timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (!resetLock.getAndSet(true)) {
                        timerTask.run()
                        timer.cancel()
                        timer.purge()
                        resetLock.set(false)
                    }
                }
            }, delay)
            resetLock.set(false)
        }
    }
}
