package app.module.main.gallery.listener

/** An album of the gallery's folder list is tapped. */
interface AlbumClickListener {
    /** previousPosition is the album selected until now (-1 when none was). */
    fun onFolderSelected(previousPosition: Int, position: Int)
}
