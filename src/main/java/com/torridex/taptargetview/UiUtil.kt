/*
 * Converts dp and sp sizes to pixels using the context's display metrics, looks up a theme
 * attribute by its name, and scales the alpha channel of a packed ARGB color.
 */
package com.torridex.taptargetview

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** {@hide}  */
object UiUtil {
    @JvmStatic
    fun dp(context: Context, dp: Int): Int {
        // The fraction is truncated: 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.getResources().getDisplayMetrics()
        ).toInt()
    }

    @JvmStatic
    fun sp(context: Context, sp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            context.getResources().getDisplayMetrics()
        ).toInt()
    }

    @JvmStatic
    fun themeIntAttr(context: Context, attr: String?): Int {
        // -1 is the result when there is no theme, or when the name is not an attr in this app's
        // package.
        val theme: Resources.Theme = context.getTheme() ?: return -1
        val out = TypedValue()
        val id =
            context.getResources().getIdentifier(attr, "attr", context.getPackageName())
        if (id == 0) {
            return -1
        }
        // Passing true follows attribute references down to the final value, and its raw data word
        // is returned.
        theme.resolveAttribute(id, out, true)
        return out.data
    }

    @JvmStatic
    fun setAlpha(color: Int, factor: Float): Int {
        var factor: Float = factor
        if (factor > 1) {
            factor = 1f
        } else if (factor <= 0) {
            factor = 0f
        }
        // Factor is already clamped to 0..1. For 0x80FF0000 and 0.5, ushr gives unsigned 0x80 =
        // 128, halved to 64 = 0x40, giving 0x40FF0000 with RGB untouched.
        val alpha: Int = (((color ushr 24) * factor).toInt()) shl 24
        return alpha or (color and 0xffffff)
    }

}
