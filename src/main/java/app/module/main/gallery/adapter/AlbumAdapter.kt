/*
 * Binds each ImageModel of albums to a row with a Glide-loaded cover, the name and a count. The
 * adapter only reads isSelected. A tap reports the selected index and the tapped position to
 * AlbumClickListener, which must change the flags and notify the adapter for the highlight to
 * move.
 */
package app.module.main.gallery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.module.main.gallery.listener.AlbumClickListener
import app.module.main.gallery.model.ImageModel
import com.bumptech.glide.Glide
import com.jalsavan.batterycharginganimation.R

/**
 * The gallery's folder list: each album's cover, name and count, the selected one highlighted. The
 * first entry is the "All" album, which shows totalCount.
 */
class AlbumAdapter(
    private val albums: ArrayList<ImageModel>,
    private val context: Context,
    private val listener: AlbumClickListener,
    private val totalCount: Int
) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.ivAlbumThumbnail)
        val name: TextView = view.findViewById(R.id.tvAlbumName)
        val count: TextView = view.findViewById(R.id.tvAlbumCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder =
        AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_album, parent, false))

    override fun getItemCount(): Int = albums.size

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        Glide.with(context).load(album.thumbnail).centerCrop().into(holder.thumbnail)
        holder.name.text = album.displayName
        // With totalCount 40 and a second album whose imageCount is 12, row 0 shows 40 and row 1
        // shows 12.
        holder.count.text = (if (position == 0) totalCount else album.imageCount).toString()
        holder.itemView.isSelected = album.isSelected
        holder.itemView.setOnClickListener {
            // The previous index is found at tap time from the first album flagged isSelected, -1
            // when none is; bindingAdapterPosition is also read then, so a moved holder reports
            // its current row, or NO_POSITION after removal.
            listener.onFolderSelected(albums.indexOfFirst { it.isSelected }, holder.bindingAdapterPosition)
        }
    }
}
