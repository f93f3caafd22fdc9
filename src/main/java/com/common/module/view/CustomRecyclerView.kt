/*
 * Keeps a data observer on whatever adapter is set. After each data change, adapter swap,
 * empty-view change or loading change, it works out again which of the list and its empty view is
 * visible. Exactly one of the two is shown: the empty view appears only when the adapter has no
 * items, loading is off and an empty view exists.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that shows its empty view instead of itself while its adapter has no items. */
class CustomRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var emptyView: View? = null
    private var isLoading = false

    /**
     * Only whole changes, inserts and removals are observed; item changes and moves leave the item
     * count as it was.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = updateEmptyView()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter is unregistered first, so a replaced adapter no longer drives this
        // view's visibility.
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateEmptyView()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        updateEmptyView()
    }

    /** While the list is still loading, its empty view stays hidden. */
    fun setEmptyData(isLoading: Boolean) {
        this.isLoading = isLoading
        updateEmptyView()
    }

    /** Sets the empty view's message (its first TextView) too. */
    fun setEmptyData(message: String, isLoading: Boolean) {
        (emptyView as? ViewGroup)?.let { group ->
            (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<TextView>()
                .firstOrNull()?.text = message
        }
        // The message is set only when the empty view is a ViewGroup with a TextView among its
        // direct children; otherwise only the loading flag changes.
        setEmptyData(isLoading)
    }

    private fun updateEmptyView() {
        // A null adapter counts as empty. For example, with an empty view set and loading off, the
        // empty view shows even before any adapter is set.
        val empty = (adapter?.itemCount ?: 0) == 0
        val showEmpty = empty && !isLoading && emptyView != null
        emptyView?.visibility = if (showEmpty) View.VISIBLE else View.GONE
        visibility = if (showEmpty) View.GONE else View.VISIBLE
    }
}
