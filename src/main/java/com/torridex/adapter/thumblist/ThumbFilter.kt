/*
 * Filters a tree of ThumbModel items by a case-insensitive name substring and hands the matches to
 * a ThumbAdapter. performFiltering keeps each top-level item whose own name or any descendant's
 * name matches, and it keeps the whole item rather than only the matching child. publishResults
 * then swaps that list into the adapter and refreshes it.
 */
package com.torridex.adapter.thumblist

import android.widget.Filter
import com.torridex.models.channels.ThumbModel
import java.util.Locale

class ThumbFilter(private var filterList: ArrayList<ThumbModel>?, private var adapter: ThumbAdapter) :
    Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        var constraint = constraint
        val results = FilterResults()
        // An empty query restores the full source list; a null source gives a count of 0 and null
        // values.
        if (constraint.length > 0) {
            constraint = constraint.toString().uppercase(Locale.getDefault())
            val words =
                arrayOf<String?>(constraint)
            val filterModels = ArrayList<ThumbModel>()
            if (filterList != null) for (thumbModel in filterList!!) {
                val result = getResult(thumbModel, words)
                if (result) filterModels.add(thumbModel)
            }
            results.count = filterModels.size
            results.values = filterModels
        } else {
            results.count = if (filterList != null) filterList!!.size else 0
            results.values = filterList
        }
        return results
    }

    /**
     * The nullable cast accepts the null values produced by an empty query with no source list.
     */
    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        adapter.thumbList = results.values as ArrayList<ThumbModel>?
        adapter.notifyDataSetChanged()
    }

    // Matches the model's name; on a miss, searches its children and stops.
    private fun getResult(thumbModel: ThumbModel?, words: Array<String?>): Boolean {
        var matched = false
        var i = 0
        val length = words.size
        // words holds only the uppercased query, so this loop runs once. Because the search
        // recurses, a parent matches "SPORT" when a grandchild is named "Sports Live".
        while (i < length) {
            val word = words[i] ?: ""
            if (thumbModel?.name?.uppercase(Locale.getDefault())?.contains(word) == true) {
                matched = true
            } else {
                val children = thumbModel?.thumbList
                if (children != null && children.size > 0) {
                    for (child in children) {
                        matched = getResult(child, words)
                        if (matched) {
                            return true
                        }
                    }
                }
                break
            }
            ++i
        }
        return matched
    }
}
