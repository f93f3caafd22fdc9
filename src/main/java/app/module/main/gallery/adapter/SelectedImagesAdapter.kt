/*
 * Binds the picked ImageModels to thumbnails, each with a remove button. Both taps reach
 * PhotoActionListener as the row's position: onItemClick for the photo and onRemoveSelected for
 * the button. The adapter never edits its list, so a removal shows only after the owner passes a
 * new list to updateItems, which redraws every row.
 */
package app.module.main.gallery.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.module.main.gallery.callback.PhotoActionListener
import app.module.main.gallery.model.ImageModel
import com.bumptech.glide.Glide
import com.jalsavan.batterycharginganimation.R

/**
 * The strip of picked photos, each with a remove button. Its pictures load with the activity's
 * lifecycle.
 */
class SelectedImagesAdapter(
    private val context: Context,
    private var images: ArrayList<ImageModel>,
    private val listener: PhotoActionListener,
    private val activity: Activity
) : RecyclerView.Adapter<SelectedImagesAdapter.SelectedViewHolder>() {

    class SelectedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.ivSelectedPhoto)
        val remove: View = view.findViewById(R.id.ivRemoveSelected)
    }

    fun updateItems(items: ArrayList<ImageModel>) {
        images = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder =
        SelectedViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_selected, parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        // Unlike the other gallery adapters, this one ties Glide to activity, so loads pause when
        // the activity stops and are cleared when it is destroyed.
        Glide.with(activity).load(images[position].file).centerCrop().into(holder.photo)
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
        // Because the position is read at tap time, it can be NO_POSITION if the row was removed
        // before the tap was handled.
        holder.remove.setOnClickListener { listener.onRemoveSelected(holder.bindingAdapterPosition) }
    }
}
