/*
 * Shows images as a grid of Glide-loaded, centre-cropped photos and reports a tap through
 * PhotoActionListener.onItemCrop with the row and the item's id.
 */
package app.module.main.gallery.adapter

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

/** The gallery's photo grid; a tapped photo is handed on to be cropped. */
class AllPhotosAdapter(
    private var images: ArrayList<ImageModel>,
    private val context: Context,
    private val listener: PhotoActionListener
) : RecyclerView.Adapter<AllPhotosAdapter.PhotoViewHolder>() {

    class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.ivPhoto)
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row, so later changes
     * the caller makes to items appear on the next bind.
     */
    fun updateItems(items: ArrayList<ImageModel>) {
        images = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_photo, parent, false))

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val image = images[position]
        Glide.with(context).load(image.file).centerCrop().into(holder.photo)
        holder.itemView.setOnClickListener {
            // The id comes from the item captured at bind time; the position is read when the tap
            // happens, so it reflects moves since binding.
            listener.onItemCrop(holder.bindingAdapterPosition, image.id)
        }
    }
}
