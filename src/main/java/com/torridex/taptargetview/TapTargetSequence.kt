/*
 * Runs a series of tap targets on an activity by delegating to the library sequence, while keeping
 * its own list of wrappers. Each library callback is turned back into a wrapper by searching that
 * list for the wrapper whose wrapped target is the same object. For that reason targets must be
 * registered here before any step is reported. Calls chain, and start runs the sequence.
 */
package com.torridex.taptargetview

import android.app.Activity

/**
 * Shows the app's tap targets one after another through KeepSafe's TapTargetSequence and reports
 * each step to the app's Listener with the app's TapTarget.
 */
class TapTargetSequence(activity: Activity) {
    private val sequence = com.getkeepsafe.taptargetview.TapTargetSequence(activity)
    private val targets = ArrayList<TapTarget>()

    fun targets(vararg targets: TapTarget): TapTargetSequence {
        // Each target goes into the local list and to the library in the same call, so the
        // identity lookup in listener can find it.
        this.targets.addAll(targets)
        sequence.targets(targets.map { it.target })
        return this
    }

    fun listener(listener: Listener?): TapTargetSequence {
        // A null listener clears the library listener rather than wrapping anything.
        sequence.listener(if (listener == null) null else object : com.getkeepsafe.taptargetview.TapTargetSequence.Listener {
            override fun onSequenceFinish() = listener.onSequenceFinish()

            override fun onSequenceStep(lastTarget: com.getkeepsafe.taptargetview.TapTarget, targetClicked: Boolean) =
                listener.onSequenceStep(targets.first { it.target === lastTarget }, targetClicked)

            override fun onSequenceCanceled(lastTarget: com.getkeepsafe.taptargetview.TapTarget) =
                listener.onSequenceCanceled(targets.first { it.target === lastTarget })
        })
        return this
    }

    fun start() = sequence.start()

    interface Listener {
        fun onSequenceFinish()
        fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean)
        fun onSequenceCanceled(lastTarget: TapTarget)
    }
}
