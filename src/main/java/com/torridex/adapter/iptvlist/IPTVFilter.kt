/*
 * Filters IPTV playlist entries by a case-insensitive substring of their name or URL and pushes
 * the result into an IPTVAdapter. performFiltering builds the match list on Filter's worker
 * thread, then publishResults replaces the adapter's iptvModelList and refreshes it.
 */
package com.torridex.adapter.iptvlist

import android.widget.Filter
import com.torridex.models.channels.IPTVModel
import java.util.Locale

class IPTVFilter(
    var filterList: List<IPTVModel?>,
    var adapter: IPTVAdapter
) :
    Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        var constraint = constraint
        val results = FilterResults()
        // An empty query returns the whole source list unchanged, including any null entries.
        if (constraint.length > 0) {
            constraint = constraint.toString().uppercase(Locale.getDefault())
            val words = arrayOf<String?>(constraint)
            val filterModels = ArrayList<IPTVModel?>()
            var i = 0
            val size = filterList.size
            while (i < size) {
                val iptvModel: IPTVModel? = filterList[i]
                val result = getResult(iptvModel, words)
                // Null entries are dropped; a query of "news" keeps a playlist named "World News"
                // because both sides are uppercased before comparing.
                if (result && iptvModel != null) {
                    filterModels.add(iptvModel)
                }
                i++
            }
            results.count = filterModels.size
            results.values = filterModels
        } else {
            results.count = filterList.size
            results.values = filterList
        }
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        adapter.iptvModelList = results.values as ArrayList<IPTVModel?>
        adapter.notifyDataSetChanged()
    }

    /**
     * Returns true if any word appears in the uppercased name or URL; a null model, or null name
     * and URL, never matches.
     */
    fun getResult(iptvModel: IPTVModel?, words: Array<String?>): Boolean {
        var matched = false
        for (word in words) {
            val text = word ?: ""
            if (iptvModel?.playlist_Name?.uppercase(Locale.getDefault())?.contains(text) == true ||
                iptvModel?.playlist_Url?.uppercase(Locale.getDefault())?.contains(text) == true
            ) {
                matched = true
            }
        }
        return matched
    }
}
