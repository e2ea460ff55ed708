/*
 * Stores the navigation drawer showcase flag as true in shared preferences when the tap-target
 * sequence either finishes or is cancelled. The showcase therefore counts as seen after both
 * outcomes. Single steps store nothing.
 */
package com.torridex.ui

import com.torridex.manager.SharedPreferenceManager
import com.torridex.taptargetview.TapTarget
import com.torridex.taptargetview.TapTargetSequence

class MainActivityNavigationDrawerShowcaseListener : TapTargetSequence.Listener {
    override fun onSequenceFinish() {
        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_NAVIGATION_DRAWER, true)
    }

    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
    }

    override fun onSequenceCanceled(lastTarget: TapTarget) {
        SharedPreferenceManager.putBoolean(SharedPreferenceManager.SHOWCASE_NAVIGATION_DRAWER, true)
    }
}
