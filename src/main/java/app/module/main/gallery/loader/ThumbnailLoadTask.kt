/*
 * Runs MediaRepository.loadMedia on AsyncTask's background thread and passes the list to onLoaded
 * on the main thread. When allFolders is set, folderPath is replaced with null, which loadMedia
 * reads as every folder.
 */
package app.module.main.gallery.loader

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import app.module.main.gallery.model.ImageModel

/**
 * Loads the media of one folder (of every folder when allFolders) off the main thread and hands
 * them to onLoaded on the main thread, unless the task was cancelled first.
 */
@SuppressLint("StaticFieldLeak")
class ThumbnailLoadTask(
    context: Context,
    private val folderPath: String,
    private val includeImages: Boolean,
    private val includeVideos: Boolean,
    private val allFolders: Boolean,
    private val ascending: Boolean,
    private val onLoaded: (ArrayList<ImageModel>) -> Unit
) : AsyncTask<Void, Void, ArrayList<ImageModel>>() {

    /**
     * Built from the application context, so the repository holds no activity while the task runs.
     */
    private val repository = MediaRepository(context.applicationContext)

    fun cancel() {
        // Passing true lets AsyncTask interrupt the thread running the query.
        cancel(true)
    }

    override fun doInBackground(vararg params: Void?): ArrayList<ImageModel> =
        repository.loadMedia(if (allFolders) null else folderPath, includeImages, includeVideos, ascending)

    override fun onPostExecute(result: ArrayList<ImageModel>) {
        onLoaded(result)
    }
}
