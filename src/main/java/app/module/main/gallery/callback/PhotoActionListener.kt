package app.module.main.gallery.callback

/** What the gallery's photo lists report. */
interface PhotoActionListener {
    /** A picked photo (in the selected strip) is tapped. */
    fun onItemClick(position: Int)

    /** A picked photo's remove button is tapped. */
    fun onRemoveSelected(position: Int)

    /** A photo of the grid is tapped to be cropped; id is its MediaStore id. */
    fun onItemCrop(position: Int, id: Int)
}
