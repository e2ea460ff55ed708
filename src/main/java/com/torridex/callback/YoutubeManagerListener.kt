/*
 * position identifies the last row shown; the token is the one to request next.
 */
package com.torridex.callback

/**
 * Told by YoutubeListAdapter when the last row is shown while the list has a next page token.
 */
interface YoutubeManagerListener {
    fun onLastItem(position: Int, nextPageToken: String?)
}
