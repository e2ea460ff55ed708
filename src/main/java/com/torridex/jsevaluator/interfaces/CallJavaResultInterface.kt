/*
 * Declares one callback that receives a nullable string result.
 */
package com.torridex.jsevaluator.interfaces

interface CallJavaResultInterface {
    fun jsCallFinished(value: String?)
}
