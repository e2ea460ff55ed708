/*
 * Wraps the library tap target so callers build and style it without touching library types. Each
 * setter forwards to the wrapped target and returns this wrapper, which allows chained calls. The
 * constructor is private, so instances come only from the companion factories. The wrapped target
 * stays reachable inside the module so that TapTargetSequence can pass it to the library sequence
 * and match library callbacks back to these wrappers by identity.
 */
package com.torridex.taptargetview

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar

/**
 * The app's tap target, used by Kotlin and Java callers alike. KeepSafe's TapTargetView
 * (com.getkeepsafe.taptargetview) measures and draws it; each setter returns this target.
 */
class TapTarget private constructor(internal val target: com.getkeepsafe.taptargetview.TapTarget) {

    /**
     * The color setters take color resource IDs, not ARGB values.
     */
    fun dimColor(@ColorRes color: Int) = apply { target.dimColor(color) }

    fun outerCircleColor(@ColorRes color: Int) = apply { target.outerCircleColor(color) }

    fun targetCircleColor(@ColorRes color: Int) = apply { target.targetCircleColor(color) }

    fun transparentTarget(transparent: Boolean) = apply { target.transparentTarget(transparent) }

    fun textColor(@ColorRes color: Int) = apply { target.textColor(color) }

    /**
     * The id setter and the id getter below write and read the same value on the wrapped target.
     */
    fun id(id: Int) = apply { target.id(id) }

    fun id(): Int = target.id()

    companion object {
        @JvmStatic
        fun forView(view: View, title: CharSequence?, description: CharSequence?) =
            TapTarget(com.getkeepsafe.taptargetview.TapTarget.forView(view, title, description))

        @JvmStatic
        fun forToolbarMenuItem(toolbar: Toolbar?, @IdRes menuItemId: Int, title: CharSequence?, description: CharSequence?) =
            TapTarget(com.getkeepsafe.taptargetview.TapTarget.forToolbarMenuItem(toolbar, menuItemId, title, description))

        @JvmStatic
        fun forToolbarNavigationIcon(toolbar: Toolbar, title: CharSequence?, description: CharSequence?) =
            TapTarget(com.getkeepsafe.taptargetview.TapTarget.forToolbarNavigationIcon(toolbar, title, description))
    }
}
