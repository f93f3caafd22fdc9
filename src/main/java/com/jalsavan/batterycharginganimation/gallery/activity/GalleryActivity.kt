/*
 * Lets the user browse device images by album, crop one picked photo to 9:16 and hand the
 * resulting file path to EditPhotoActivity. Startup runs init, then LoadAlbumsTask, which fills
 * folders in the background; onPostExecute calls setupFolderList, then showAllImages, then
 * selectFolder(0), which starts a ThumbnailLoadTask whose callback replaces allImages and
 * re-applies the selection. Selection state lives in selectedImages and selectedPaths, which are
 * kept index-aligned. A crop goes out through UCrop, comes back in onActivityResult, and is
 * rotated on some devices by getPathForEditing on an IO coroutine before the editor is opened and
 * this screen is left.
 */
package com.jalsavan.batterycharginganimation.gallery.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView

import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.module.main.gallery.adapter.AlbumAdapter
import app.module.main.gallery.adapter.AllPhotosAdapter
import app.module.main.gallery.adapter.SelectedImagesAdapter
import app.module.main.gallery.callback.PhotoActionListener
import app.module.main.gallery.listener.AlbumClickListener
import app.module.main.gallery.loader.MediaRepository
import app.module.main.gallery.loader.ThumbnailLoadTask
import app.module.main.gallery.model.ImageModel
import app.module.main.toolbar.ToolbarConfig
import app.dialogs.AppConstants
import app.dialogs.createWaitDialog
import com.common.module.view.CustomRecyclerView
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.activities.BaseActivity
import com.jalsavan.batterycharginganimation.activities.EditPhotoActivity
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen that acts as the photo picker: it gets callbacks from the album list, the photo grid and
 * the selected-images strip, plus clicks on the back and clear controls.
 */
class GalleryActivity : BaseActivity(), PhotoActionListener, AlbumClickListener, View.OnClickListener {

    /**
     * Public read, private write; rebuilt each time setupFolderList runs after albums load.
     */
    var folderAdapter: AlbumAdapter? = null
        private set

    /**
     * Comes from the "issingleseletion" intent extra. It is passed to both the album and thumbnail
     * loaders along with its negation.
     */
    var isSingleSelection = false
        private set
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Kept so a restart in startAlbumLoadTask can cancel the previous album load first.
     */
    private var loadAlbumsTask: LoadAlbumsTask? = null
    private var mediaRepository: MediaRepository? = null
    /**
     * Fixed crop destination under the app files folder, set in init before any crop can start;
     * onItemCrop dereferences it with !!.
     */
    private var outputUri: Uri? = null
    /**
     * Used as the selection order value in onRemoveSelected and reset to 0 by clearSelection.
     */
    private var selectedCount = 0
    private var allPhotoAdapter: AllPhotosAdapter? = null
    private var selectedAdapter: SelectedImagesAdapter? = null
    /**
     * Only the latest thumbnail load is tracked; loadImages cancels the old one before replacing
     * it.
     */
    private var thumbnailTask: ThumbnailLoadTask? = null
    /**
     * Replaced as a whole by each thumbnail load callback, and refreshSelection may swap its
     * entries for the matching instances from selectedImages.
     */
    private var allImages = ArrayList<ImageModel>()
    /**
     * Index 0 is the synthetic "All" entry whenever the list is non-empty; the real albums follow,
     * sorted by name.
     */
    private val folders = ArrayList<ImageModel>()
    /**
     * May hold the same path more than once; refreshSelection uses Collections.frequency on it as
     * that image's selected count, and onRemoveSelected removes from it by the same index as
     * selectedImages.
     */
    private val selectedPaths = ArrayList<String>()
    private val selectedImages = ArrayList<ImageModel>()
    /**
     * Created in onActivityResult before createBitmapFromUri can reach it, so the coroutine's
     * dismiss never sees an uninitialised property.
     */
    private lateinit var waitDialog: Dialog
    /**
     * Background scope for decoding and writing bitmaps; results are posted back with
     * withContext(Dispatchers.Main).
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Views are looked up on first access rather than at construction, so none may be touched
     * before the layout is in place.
     */
    private val rvFolderView by lazy { findViewById<CustomRecyclerView>(R.id.rvFolderView) }
    private val rvImageView by lazy { findViewById<RecyclerView>(R.id.rvImageView) }
    private val rvSelectedImages by lazy { findViewById<RecyclerView>(R.id.rvSelectedImages) }
    private val pbProgress by lazy { findViewById<View>(R.id.pbProgress) }
    private val tvAll by lazy { findViewById<TextView>(R.id.tvAll) }
    private val tvCount by lazy { findViewById<TextView>(R.id.tvCount) }
    private val tvClear by lazy { findViewById<View>(R.id.tvClear) }
    private val ivClose by lazy { findViewById<View>(R.id.ivClose) }
    private val ivBack by lazy { findViewById<View>(R.id.ivBack) }
    private val ivArrow by lazy { findViewById<View>(R.id.ivArrow) }
    private val llImageFolder by lazy { findViewById<View>(R.id.llImageFolder) }
    private val llBottom by lazy { findViewById<View>(R.id.llBottom) }


    override fun inflateLayout(): Int {
        return R.layout.activity_gallery
    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * Roughly centres the tapped album in the strip, marks it as the only selected one, and loads
     * its images. Example: first visible 2, last visible 8 gives firstPlusLast 10; for position 3,
     * scrollTo = 3 - 5 = -2, so it scrolls to 0; for position 9, scrollTo = 4 and the target 12 is
     * clamped to folders.size - 1 if it falls past the end.
     */
    private fun selectFolder(position: Int) {
        try {
            val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
            val firstPlusLast = lastVisibleItemPosition + firstVisibleItemPosition

            // Scroll so that the selected folder moves towards the middle of the visible range
            val scrollTo = position - firstPlusLast / 2

            if (scrollTo < 0) {
                val smoothPos = firstVisibleItemPosition + scrollTo
                if (smoothPos >= 0) {
                    rvFolderView?.smoothScrollToPosition(smoothPos)
                } else {
                    rvFolderView?.smoothScrollToPosition(0)
                }
            } else {
                val smoothPos = lastVisibleItemPosition + scrollTo
                if (smoothPos < folders.size) {
                    rvFolderView?.smoothScrollToPosition(smoothPos)
                } else {
                    rvFolderView?.smoothScrollToPosition(folders.size - 1)
                }
            }

            // Clearing every flag before setting one keeps at most one album highlighted; the full
            // notify repaints both the old and the new highlight.
            for (folder in folders) {
                folder.setSelected(false)
            }
            folders[position].setSelected(true)
            folderAdapter?.notifyDataSetChanged()
            pbProgress?.visibility = View.VISIBLE
            // The "All" entry is built on File(""), which has no usable parent, so it loads from
            // the external storage root and also refreshes its own thumbnail.
            if (position == 0) {
                loadImages(true, Environment.getExternalStorageDirectory().path)
            } else {
                loadImages(false, folders[position].getFile().parent)
            }
            tvAll.text = folders[position].getDisplayName()
            // Collapses the album panel into the same state the ivClose handler produces.
            ivClose?.visibility = View.GONE
            llImageFolder?.visibility = View.GONE
            ivBack?.visibility = View.VISIBLE
            ivArrow?.rotation = 180f
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter is built on the current allImages list; later loads replace that list, so
     * updates reach the grid through updateItems.
     */
    private fun showAllImages() {
        rvImageView?.visibility = View.VISIBLE
        allPhotoAdapter = AllPhotosAdapter(allImages, this, this)
        rvImageView?.adapter = allPhotoAdapter
        selectFolder(0)
    }

    /**
     * The total passed to AlbumAdapter is the sum of every entry's image count. Example: albums
     * with 5 and 3 images give 8 when the "All" entry contributes 0.
     */
    private fun setupFolderList() {
        var count = 0
        for (folder in folders) {
            count += folder.getImageCount()
        }
        folderAdapter = AlbumAdapter(folders, this, this, count)
        rvFolderView?.setEmptyView(findViewById(R.id.llEmptyViewMain))
        rvFolderView?.setEmptyData(getString(R.string.no_images_added), false)
        rvFolderView?.adapter = folderAdapter
        // Needed by selectFolder, which uses it with !! inside its try block.
        layoutManager = rvFolderView?.layoutManager as LinearLayoutManager?
        showAllImages()
    }

    private fun setupSelectedList() {
        selectedAdapter = SelectedImagesAdapter(this, selectedImages, this, this)
        rvSelectedImages?.adapter = selectedAdapter
    }

    /**
     * Re-marks loaded images against the current selection. A loaded image whose path is in
     * selectedPaths is replaced by the selectedImages instance with that path, and its count is
     * set to how often the path occurs; all other images are unselected. Example: selectedPaths
     * [a, b, a] gives a a count of 2 and b a count of 1.
     */
    private fun refreshSelection() {
        var i: Int
        val size: Int
        if (allImages.isNotEmpty()) {
            size = allImages.size
            i = 0
            while (i < size) {
                val allImageModel = allImages[i]
                // An image with a count of zero is unselected even before the path check runs.
                if (allImageModel.getSelectedCount() == 0) {
                    allImageModel.setSelected(false)
                }
                if (selectedPaths.contains(allImageModel.getPath())) {
                    for (selectedImage in selectedImages) {
                        if (allImageModel.getPath() == selectedImage.getPath()) {
                            selectedImage.setSelectedCount(
                                Collections.frequency(selectedPaths, allImageModel.getPath())
                            )
                            allImages[i] = selectedImage
                        }
                    }
                } else {
                    allImageModel.setSelected(false)
                }
                i++
            }
            allPhotoAdapter?.updateItems(allImages)
        }
    }

    /**
     * Uses the singular string for exactly one image; any other size is formatted into the plural
     * string, so 0 would read as "0" photos.
     */
    private fun updateSelectedCount() {
        if (selectedImages.size == 1) {
            tvCount?.text = getString(R.string.photo)
        } else {
            tvCount?.text =
                String.format(getString(R.string.photos), selectedImages.size)
        }
    }

    /**
     * Order matters here: outputUri must exist before a crop can start, and mediaRepository and
     * isSingleSelection must be set before startLoading, because LoadAlbumsTask dereferences the
     * repository with !! and reads the flag.
     */
    private fun init() {
        llImageFolder?.visibility = View.GONE
        rvImageView?.visibility = View.VISIBLE
        ivClose?.visibility = View.GONE
        ivBack?.visibility = View.VISIBLE
        outputUri = Uri.fromFile(File(getAppFilePath("selectedImage.jpg")))
        setupFolderToggles()
        setupClickListeners()
        mediaRepository = MediaRepository(this)
        readIntentExtras()
        startLoading()
    }

    private fun readIntentExtras() {
        intent.getIntExtra("Type", 3)
        // If the extra is absent, isSingleSelection keeps its default of false.
        if (intent.hasExtra("issingleseletion")) {
            isSingleSelection = intent.getBooleanExtra("issingleseletion", false)
        }
        if (intent.hasExtra("limitCount")) {
            intent.getIntExtra("limitCount", 9)
        }
        if (intent.hasExtra("minSize")) {
            intent.getIntExtra("minSize", 2)
        }
        if (intent.hasExtra("videoFormat")) {
            intent.getStringExtra("videoFormat").toString()
        }
    }

    @SuppressLint("StaticFieldLeak")
    private fun startLoading() {
        startAlbumLoadTask()
        setupSelectedList()
    }

    /**
     * Cancels and drops any running thumbnail load, then starts a new one for folderPath; the
     * callback receives the loaded list.
     */
    private fun loadImages(updateFolderThumb: Boolean, folderPath: String) {
        thumbnailTask?.cancel()
        thumbnailTask = null
        val imagesTask = ThumbnailLoadTask(this,
            folderPath,
            !isSingleSelection,
            isSingleSelection,
            updateFolderThumb,
            false,
            { allImages ->
                if (updateFolderThumb && folders.isNotEmpty()) {
                    // folders[0] is the "All" entry; its thumbnail becomes the first loaded image,
                    // and if the load returned nothing the thumbnail is left as it was.
                    folders[0].apply {
                        // The "All" entry takes its thumbnail from the newest loaded image, if any.
                        allImages.firstOrNull()?.let { setThumbnail(File(it.getPath())) }
                    }
                    folderAdapter?.notifyDataSetChanged()
                }
                pbProgress?.visibility = View.GONE
                // The list is replaced before refreshSelection, so the selection is mapped onto
                // the freshly loaded models.
                this.allImages = allImages
                refreshSelection()
                if (selectedImages.isNotEmpty()) {
                    llBottom?.visibility = View.VISIBLE
                }
                allPhotoAdapter?.updateItems(this.allImages)
                rvImageView?.scrollToPosition(0)
            })
        thumbnailTask = imagesTask
        // THREAD_POOL_EXECUTOR lets this load run alongside the album task instead of queuing
        // behind it on the serial default executor.
        imagesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void?>(0))
    }

    /**
     * Handles only the UCrop result. On success it shows a wait dialog and processes the cropped
     * file; the created dialog is also what createBitmapFromUri later dismisses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val croppedUri = if (intent != null) UCrop.getOutput(intent) else null
            waitDialog = createWaitDialog(this)
            waitDialog.show()
            if (croppedUri != null) {
                createBitmapFromUri(croppedUri)
            }
        } else if (resultCode == UCrop.RESULT_ERROR && intent != null) {
            UCrop.getError(intent)
        }
    }

    /**
     * Rotation and file writing run on the IO scope. Back on the main thread it opens the editor
     * with the final path and then leaves this screen through onBackPressed.
     */
    private fun createBitmapFromUri(uri: Uri) {
        scope.launch {
            val path = getPathForEditing(uri.toString())

            withContext(Dispatchers.Main) {
                pbProgress.visibility = View.GONE
                val intent = Intent(this@GalleryActivity, EditPhotoActivity::class.java)
                intent.putExtra(AppConstants.selectedImagePathExtra, path)
                startActivity(intent)
                onBackPressed()
                // Exceptions from dismissing the dialog are swallowed, so a failure there cannot
                // stop the hand-off that has already begun.
                try {
                    waitDialog.dismiss()
                } catch (exception: Exception) {

                }
            }
        }
    }

    /**
     * Returns a path for the editor. On Samsung or Xiaomi devices the image is redrawn with its
     * EXIF rotation and saved to a temporary PNG; on all other devices, and when decoding fails,
     * it returns the input path unchanged. Example: EXIF ROTATE_90 gives a 90-degree matrix, and
     * the rotated bitmap is written by saveBitmapToTemp.
     */
    fun getPathForEditing(filePath: String): String? {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val uri = Uri.parse(filePath)
        // Some devices store the photo unrotated, so apply the EXIF rotation to the bitmap
        if (manufacturer.equals("samsung", true) || model.equals("samsung", true) || manufacturer.equals(
                "Xiaomi",
                true
            )
        ) {
            val rotation = readExifRotation(this, uri, uri.path)
            val matrix = Matrix()
            // On the GT-I9500 model, a reported rotation of 0 is still turned 90 degrees; any
            // other value is applied as read.
            if (model.equals("GT-I9500", true)) {
                if (rotation == 0) {
                    matrix.postRotate(90.0f)
                } else {
                    matrix.postRotate(rotation.toFloat())
                }
            } else {
                matrix.postRotate(rotation.toFloat())
            }
            val decoded = BitmapFactory.decodeFile(uri.path)
                ?: return uri.path
            val bitmap =
                Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
            System.gc()
            // A failed write leaves the unrotated file to the editor.
            return saveBitmapToTemp(bitmap) ?: uri.path
        }
        return uri.path
    }

    /**
     * Writes the bitmap as PNG to a fixed name in the TEMP folder, so each call overwrites the
     * previous result. The quality argument has no effect for PNG. Returns null when the write
     * throws.
     */
    private fun saveBitmapToTemp(bitmap: Bitmap): String? {
        val file =
            File("${filesDir.absolutePath}/${AppConstants.imagesFolder}/TEMP")

        val originalFile = File(file, AppConstants.afterEditingImageName)
        // The old output is removed before mkdirs, so a stale file cannot be mistaken for this
        // call's result.
        originalFile.delete()
        file.mkdirs()

        val outputFile = File(file, AppConstants.afterEditingImageName)
        if (outputFile.exists()) {
            outputFile.delete()
        }
        try {
            FileOutputStream(outputFile).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        // The path is returned only when the write succeeded.
        return File(file, AppConstants.afterEditingImageName).path
    }

    /**
     * Maps the EXIF orientation tag to degrees. Flip and transpose values, a missing tag and a
     * read failure all give 0.
     */
    private fun readExifRotation(context: Context, uri: Uri?, path: String): Int {
        var rotation = 0
        // notifyChange is sent for the uri before the EXIF read, and any failure is only logged.
        if (uri != null) {
            try {
                context.contentResolver.notifyChange(uri, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val file = File(path)
            rotation = when (ExifInterface(file.absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_NORMAL -> 0
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rotation
    }

    /**
     * Ensures the app images folder exists and returns a path inside it, e.g.
     * <filesDir>/<imagesFolder>/selectedImage.jpg. mkdirs returns false when the folder already
     * exists, so the retry is harmless, and the path is returned either way.
     */
    private fun getAppFilePath(fileName: String): String {
        val file = File("${filesDir.absolutePath}/${AppConstants.imagesFolder}")
        if (!file.mkdirs()) {
            file.mkdirs()
        }
        return file.absolutePath + File.separator + fileName
    }

    /**
     * Shows the progress view, cancels any earlier album load, and starts a fresh one on the
     * thread pool.
     */
    private fun startAlbumLoadTask() {
        pbProgress?.visibility = View.VISIBLE

        loadAlbumsTask?.cancel(true)
        loadAlbumsTask = null
        loadAlbumsTask = LoadAlbumsTask()
        loadAlbumsTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<Void?>(0))
    }

    /**
     * tvAll and ivArrow both open the album panel and turn the arrow to 0; ivClose hides the panel
     * and turns the arrow to 180, matching the state selectFolder leaves.
     */
    private fun setupFolderToggles() {
        tvAll?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                llImageFolder?.visibility = View.VISIBLE
                ivClose?.visibility = View.VISIBLE
                ivBack?.visibility = View.INVISIBLE
                ivArrow?.rotation = 0f
            }
        })
        ivArrow?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                llImageFolder?.visibility = View.VISIBLE
                ivClose?.visibility = View.VISIBLE
                ivBack?.visibility = View.INVISIBLE
                ivArrow?.rotation = 0f
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                llImageFolder?.visibility = View.GONE
                ivClose?.visibility = View.GONE
                ivBack?.visibility = View.VISIBLE
                ivArrow?.rotation = 180f
            }
        })
    }

    private fun setupClickListeners() {
        ivBack?.setOnClickListener(this)
        tvClear?.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Dispatches the two controls registered in setupClickListeners by view id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvClear -> clearSelection()
        }
    }

    /**
     * Empties both selection lists and resets the count and flag on every loaded model, so the
     * grid shows no selection after updateItems; it also hides the bottom bar and the counter.
     */
    private fun clearSelection() {
        selectedImages.clear()
        selectedPaths.clear()
        selectedAdapter?.notifyDataSetChanged()
        for (allImageModel in allImages) {
            allImageModel.setSelectedCount(0)
            allImageModel.setSelected(false)
        }
        allPhotoAdapter?.updateItems(allImages)
        llBottom?.visibility = View.GONE
        tvCount?.visibility = View.GONE
        selectedCount = 0
    }

    override fun onItemClick(position: Int) {
    }

    /**
     * The size guard ignores positions out of range. The entry at the same index is removed from
     * both selectedPaths and selectedImages, which relies on the two lists staying aligned.
     * refreshSelection then recomputes counts from path frequencies, and the bottom bar hides once
     * nothing is left.
     */
    override fun onRemoveSelected(position: Int) {
        if (selectedImages.size > position) {
            // Post-decrement: the model receives the current selectedCount, and the field then
            // drops by one.
            selectedImages[position].setSelectionOrder(selectedCount--)
            selectedImages[position].setSelectedCount(selectedImages[position].getSelectedCount() - 1)
            selectedPaths.removeAt(position)
            selectedImages.remove(selectedImages[position])
            selectedAdapter?.updateItems(selectedImages)
            refreshSelection()
            if (selectedImages.isNotEmpty()) {
                updateSelectedCount()
            } else {
                tvCount?.visibility = View.GONE
                llBottom?.visibility = View.GONE
            }
        }
    }

    /**
     * Crops the grid image at this position into outputUri with a 9:16 aspect ratio; the result
     * arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    override fun onItemCrop(position: Int, id: Int) {
        val fromFile = Uri.fromFile(File(allImages[position].getPath()))
        val destination = outputUri
        val crop = UCrop.of(fromFile, destination!!)
        crop.withAspectRatio(9f, 16f)
        crop.start(this)
    }

    /**
     * Only the new position is used; previousPosition is ignored.
     */
    override fun onFolderSelected(previousPosition: Int, position: Int) = selectFolder(position)

    /**
     * Rebuilds folders off the main thread. The "All" entry is added, pre-selected, only when at
     * least one album exists; otherwise folders stays empty and the album list falls back to its
     * empty view.
     */
    @SuppressLint("StaticFieldLeak")
    inner class LoadAlbumsTask :
        AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg params: Void?): Void? {
            folders.clear()
            val allAlbums = mediaRepository!!.getAlbums(!isSingleSelection, isSingleSelection, mediaRepository!!)
            if (allAlbums.isNotEmpty()) {
                Collections.sort(allAlbums, AlbumNameComparator)
                val model = ImageModel(
                    getString(R.string.all),
                    -1,
                    getString(R.string.all),
                    isSingleSelection,
                    !isSingleSelection,
                    File(""),
                    0
                )
                model.setSelected(true)
                folders.add(model)
                folders.addAll(allAlbums)
            }
            return null
        }

        // onPostExecute runs on the main thread; it skips the UI work once the activity is
        // finishing.
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            if (!isFinishing) {
                pbProgress?.visibility = View.GONE
                setupFolderList()
            }
        }
    }
    /**
     * Orders albums by name without regard to case, lowercasing with the default locale.
     */
    private object AlbumNameComparator : Comparator<ImageModel> {

        override fun compare(first: ImageModel, second: ImageModel): Int {
            return first.getAlbumName().lowercase(Locale.getDefault()).compareTo(second.getAlbumName().lowercase(Locale.getDefault()))
        }
    }
}
