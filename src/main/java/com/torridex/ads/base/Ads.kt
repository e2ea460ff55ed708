/*
 * Holds an ad unit id that subclasses may override.
 */
package com.torridex.ads.base

open class Ads(adUnitId: String) {

    /**
     * Overriding subclasses return their own value instead of the constructor argument.
     */
    open val adUnitId: String = adUnitId
}
