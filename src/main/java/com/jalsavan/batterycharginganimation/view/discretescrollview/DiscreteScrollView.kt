/*
 * Shows adapter items in one horizontal row, with a PagerSnapHelper that settles the nearest item
 * at the centre. onLayout sets side padding to half the space left beside one item, so even the
 * first and last item can be centred, and a padding change scrolls back to currentPosition. The
 * scroll listener re-runs the transformer on every scroll step and records the snapped item once
 * scrolling stops, so the next padding change returns to it.
 */
package com.jalsavan.batterycharginganimation.view.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal carousel: one row of items, the nearest item snaps to the centre, and every laid-out
 * item is handed to the item transformer with its offset from the centre in item widths (0 at the
 * centre, 1 one item to the right, -1 one item to the left).
 */
class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * 0 lays out only what is visible; a change takes effect at the layout it requests.
     */
    private var offscreenItems = 0
    private var itemTransformer: ((View?, Float) -> Unit)? = null

    /**
     * The item to keep at the centre: the last scrollToPosition target, then each item a scroll
     * settles on.
     */
    private var currentPosition = RecyclerView.NO_POSITION
    private val snapHelper = PagerSnapHelper()

    init {
        layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            // Lays out this many item widths beyond each side, so the neighbours are already there
            // when the transformer pulls them towards the centre.
            override fun calculateExtraLayoutSpace(
                state: RecyclerView.State,
                extraLayoutSpace: IntArray
            ) {
                // With offscreenItems 2, width 360 and padding 70 on each side, 2 x 220 = 440 px
                // are laid out beyond each edge.
                val extra = offscreenItems * (width - paddingLeft - paddingRight)
                extraLayoutSpace[0] = extra
                extraLayoutSpace[1] = extra
            }
        }
        // Items are drawn over the side padding that lets the first and last item reach the centre.
        clipToPadding = false
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                applyItemTransformer()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val manager = recyclerView.layoutManager ?: return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapHelper.findSnapView(manager)?.let {
                        // The snap view is the child at the centre, so its adapter position
                        // becomes the target for later re-centring.
                        currentPosition = getChildAdapterPosition(it)
                    }
                }
            }
        })
    }

    fun setOffscreenItems(items: Int) {
        offscreenItems = items
        requestLayout()
    }

    fun setItemTransformer(transformer: (View?, Float) -> Unit) {
        itemTransformer = transformer
        // Applies at once to the children already laid out, not only from the next scroll.
        applyItemTransformer()
    }

    /**
     * The side padding leaves room for exactly one item, so the item lands at the centre whether it
     * is aligned to the start or to the end.
     */
    override fun scrollToPosition(position: Int) {
        currentPosition = position
        super.scrollToPosition(position)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The first child's slot width stands for every item, so items are expected to share one
        // width; with no children nothing is padded or transformed.
        val child = getChildAt(0) ?: return
        // Half the free width on each side of one item (with its margins). A match_parent item
        // takes the width inside this padding, so the padding stays as it is.
        val side = ((width - itemSlotWidth(child)) / 2).coerceAtLeast(0)
        if (side != paddingLeft || side != paddingRight) {
            setPadding(side, paddingTop, side, paddingBottom)
            // Calls the superclass so currentPosition is kept; NO_POSITION (-1) becomes item 0.
            super.scrollToPosition(currentPosition.coerceAtLeast(0))
            // Lays the items out again now, inside the new padding, so the scroll is not left
            // pending for a later layout (a data change) to jump back to.
            super.onLayout(changed, l, t, r, b)
        }
        applyItemTransformer()
    }

    private fun applyItemTransformer() {
        val transformer = itemTransformer ?: return
        val centre = width / 2f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childCentre = (child.left + child.right) / 2f
            // Width 360 puts the centre at 180; a child centred at 400 with a 220 slot gets (400 -
            // 180) / 220 = 1. The divisor is at least 1 for a zero-width child.
            transformer(child, (childCentre - centre) / itemSlotWidth(child).coerceAtLeast(1))
        }
    }

    private fun itemSlotWidth(child: View): Int {
        // RecyclerView children carry RecyclerView.LayoutParams, which extend MarginLayoutParams,
        // so the cast holds for laid-out items.
        val params = child.layoutParams as ViewGroup.MarginLayoutParams
        return child.width + params.leftMargin + params.rightMargin
    }
}
