/*
 * Queries MediaStore's external files table for images, videos or both and turns each row into an
 * ImageModel. loadMedia builds the selection from the requested types and an optional folder,
 * sorts by date added, and drops rows outside that exact folder. getAlbums calls loadMedia, newest
 * first, on the repository it is given and folds the result into one entry per parent folder.
 */
package app.module.main.gallery.loader

import android.content.Context
import android.provider.BaseColumns
import android.provider.MediaStore
import app.module.main.gallery.model.ImageModel
import java.io.File

/** The device's images (and videos) from MediaStore, newest or oldest first, and their albums. */
class MediaRepository(private val context: Context) {

    /**
     * One album per folder of the media that source finds, in the order of their newest files;
     * each album's cover is that newest file.
     */
    fun getAlbums(includeImages: Boolean, includeVideos: Boolean, source: MediaRepository): MutableList<ImageModel> {
        // groupBy keeps the order in which keys first appear, so with newest-first input the
        // albums follow their newest files and media.first() is that file.
        return source.loadMedia(null, includeImages, includeVideos, false)
            .groupBy { it.file.parent }
            .values
            .map { media ->
                val cover = media.first()
                // The last argument is the group's size, where loadMedia's single-file entries
                // pass 0.
                ImageModel(cover.albumName, cover.id, cover.albumName, cover.isVideo, cover.isImage, cover.file, media.size)
            }
            .toMutableList()
    }

    /**
     * The media files directly in folder (every folder when null), by the date they were added.
     */
    fun loadMedia(folder: String?, includeImages: Boolean, includeVideos: Boolean, ascending: Boolean): ArrayList<ImageModel> {
        val media = ArrayList<ImageModel>()
        val args = ArrayList<String>()
        if (includeImages) args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        if (includeVideos) args.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
        // With neither type requested nothing can match, so an empty list is returned without a
        // query.
        if (args.isEmpty()) return media
        // Placeholders are counted before the folder argument is added. With both types and a
        // folder the selection becomes media_type IN (?,?) AND _data LIKE ?, with arguments 1, 3
        // and the folder followed by /%.
        var selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (${args.joinToString(",") { "?" }})"
        if (folder != null) {
            selection += " AND ${MediaStore.MediaColumns.DATA} LIKE ?"
            args.add("$folder/%")
        }
        val projection = arrayOf(
            BaseColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE
        )
        val order = MediaStore.MediaColumns.DATE_ADDED + if (ascending) " ASC" else " DESC"
        context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection, selection, args.toTypedArray(), order
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            val typeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE)
            while (cursor.moveToNext()) {
                // Rows with a null path are skipped, and a null display name falls back to the
                // file's own name.
                val file = File(cursor.getString(dataColumn) ?: continue)
                // LIKE also matches the files of subfolders: only the folder's own files stay.
                if (folder != null && file.parent != folder) continue
                // Only MEDIA_TYPE_VIDEO counts as video and every other row is marked image, which
                // fits because the selection admits just these two types.
                val isVideo = cursor.getInt(typeColumn) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                media.add(
                    ImageModel(
                        file.parentFile?.name.orEmpty(), cursor.getLong(idColumn).toInt(),
                        cursor.getString(nameColumn) ?: file.name, isVideo, !isVideo, file, 0
                    )
                )
            }
        }
        return media
    }
}
