/*
 * Shows or hides a separate empty-state view depending on whether the attached adapter has items.
 * An observer registered on the current adapter rechecks whenever the whole data set changes.
 * Setting either the adapter or the empty view also rechecks at once. Nothing happens until both
 * an adapter and an empty view are set.
 */
package com.torridex.materialfilepicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView : RecyclerView {
    private var emptyView: View? = null

    private val observer: AdapterDataObserver = object : AdapterDataObserver() {
        // Only onChanged is overridden, so item-range insert or remove notifications do not update
        // the empty view.
        override fun onChanged() {
            super.onChanged()
            checkIfEmpty()
        }
    }

    fun checkIfEmpty() {
        val adapter = getAdapter()
        if (emptyView != null && adapter != null) {
            if (adapter.itemCount > 0) {
                emptyView!!.visibility = GONE
            } else {
                emptyView!!.visibility = VISIBLE
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        // The observer moves from the old adapter to the new one, so a replaced adapter's changes
        // no longer toggle the empty view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer)
        }
        super.setAdapter(adapter)
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer)
        }
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )
}
