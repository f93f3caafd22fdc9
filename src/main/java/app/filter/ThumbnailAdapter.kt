/*
 * Binds thumbnail cards in a RecyclerView in one of two modes, picked by which constructor lists
 * are null. When resourceIds is null, cards show images from bitmaps with a lock icon. The card
 * whose position equals the filter index stored in AppPref is highlighted, and a tap notifies
 * clickListener, refreshes the old index and stores the new one. When resourceIds is set and
 * bitmapList is null, cards show drawable resources without a lock, and a tap passes the resource
 * id to selectListener.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailItemBinding
import app.listener.FilterClickListener
import app.listener.ResourceClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R

/**
 * bitmapList is read only as a branch switch in onBindViewHolder; filter-mode images come from
 * bitmaps.
 */
class ThumbnailAdapter(
    private val context: Context,
    private val bitmapList: ArrayList<Bitmap>?,
    private val clickListener: FilterClickListener?,
    private val resourceIds: List<Int>?, // Optional for drawable resources
    private val selectListener: ResourceClickListener?,
    private val bitmaps: ArrayList<Bitmap>? // Optional for filter images
) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

    inner class ThumbnailViewHolder(val binding: ThumbnailItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding =
            ThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Uses the size of resourceIds when it is non-null, else bitmaps, else 0. For example,
        // null resourceIds with 5 bitmaps gives 5 cards.
        return resourceIds?.size ?: bitmaps?.size ?: 0
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        // The branch order sets the mode: filter mode wins whenever resourceIds is null, and
        // resource mode needs resourceIds non-null and bitmapList null.
        when {
            resourceIds == null -> {
                // Handle filter bitmaps
                holder.binding.lockIcon.isVisible = true
                Glide.with(context)
                    .load(bitmaps?.get(position)).centerCrop()
                    .into(holder.binding.thumbnailImage)
                holder.binding.root.setOnClickListener {
                    clickListener?.onFilterClick(position)
                    holder.binding.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorApplyBtn
                        )
                    )
                    // Refresh the previously selected item before storing the new selection
                    val previousPos = AppPref.getInstance().sharedPreferences
                        .getInt(AppPref.SELECTED_FILTER_INDEX, 0)
                    notifyItemChanged(previousPos)
                    AppPref.getInstance()
                        .setValue(AppPref.SELECTED_FILTER_INDEX, position)


                }

                // The color is set in both cases because holders are recycled and would otherwise
                // keep an old highlight. The default 0 highlights the first card when nothing is
                // stored.
                if (position == AppPref.getInstance().sharedPreferences.getInt(AppPref.SELECTED_FILTER_INDEX, 0)) {
                    holder.binding.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorApplyBtn
                        )
                    )
                } else {
                    holder.binding.cardView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            com.module.R.color.colorPrimary
                        )
                    )
                }
            }

            bitmapList == null -> {
                holder.binding.lockIcon.isVisible = false
                // Resource thumbnails are loaded at a 100 px override size and cached on disk with
                // every strategy.
                Glide.with(context)
                    .load(resourceIds[position])
                    .apply(RequestOptions.overrideOf(100))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.thumbnailImage)
                holder.binding.root.setOnClickListener {
                    // Hands over the resource id itself, not the position.
                    selectListener?.onResourceClick(resourceIds[position])
                }
                // Resource mode has no selection highlight.
                holder.binding.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.module.R.color.colorPrimary
                    )
                )
            }
        }
    }

}
