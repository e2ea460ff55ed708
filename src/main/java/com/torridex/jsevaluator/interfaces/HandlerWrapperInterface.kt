/*
 * Declares one method that accepts a nullable Runnable to post.
 */
package com.torridex.jsevaluator.interfaces

interface HandlerWrapperInterface {
    fun post(r: Runnable?)
}
