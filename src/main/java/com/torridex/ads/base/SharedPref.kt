/*
 * Keeps seven ad-related integer counters in a private SharedPreferences file named by prefName.
 * Each one is a property whose getter reads its own key with a default of 0 and whose setter puts
 * the value and applies it at once. All setters share one Editor created with the class.
 */
package com.torridex.ads.base

import android.content.Context
import android.content.SharedPreferences

class SharedPref(private val context: Context, prefName: String) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    /**
     * One Editor serves every setter; because each setter applies right after its put, each apply
     * commits just that key.
     */
    private val editor = sharedPreferences.edit()

    /**
     * Reads return 0 until a value is set; apply writes to disk in the background, but reads in
     * this process see the new value at once.
     */
    var curInterestialInterval: Int
        get() = sharedPreferences.getInt("curInterestialInterval", 0)
        set(value) {
            editor.putInt("curInterestialInterval", value)
            editor.apply()
        }


    var curInterestialSequence: Int
        get() = sharedPreferences.getInt("curInterestialSequence", 0)
        set(value) {
            editor.putInt("curInterestialSequence", value)
            editor.apply()
        }


    var curOpenSequence: Int
        get() = sharedPreferences.getInt("curOpenSequence", 0)
        set(value) {
            editor.putInt("curOpenSequence", value)
            editor.apply()
        }


    var curRewardSequence: Int
        get() = sharedPreferences.getInt("curRewardSequence", 0)
        set(value) {
            editor.putInt("curRewardSequence", value)
            editor.apply()
        }


    var curNativeSequence: Int
        get() = sharedPreferences.getInt("curNativeSequence", 0)
        set(value) {
            editor.putInt("curNativeSequence", value)
            editor.apply()
        }


    var curBannerSequence: Int
        get() = sharedPreferences.getInt("curBannerSequence", 0)
        set(value) {
            editor.putInt("curBannerSequence", value)
            editor.apply()
        }


    var curImpressionCount: Int
        get() = sharedPreferences.getInt("curImpressionCount", 0)
        set(value) {
            editor.putInt("curImpressionCount", value)
            editor.apply()
        }



}
