/*
 * Lets the user restyle one image, whose file path comes in an intent extra, with a GPUImage
 * filter and with emoji stickers, then writes the combined result as a PNG and moves on to
 * EditWavesActivity. init runs the setup in a fixed order: resizeImageView sets imageUri, and
 * every later step decodes the image from that path. A background job renders one preview per
 * filter into filterBitmaps, which the filter-tab adapters are built with. The filter and sticker
 * tabs each replace filterAndEmojiAdapter with a new ThumbnailAdapter. Saving captures the
 * filtered image and the sticker layer, draws them together, writes the file and only then opens
 * the next screen.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.scale
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.EditPhotoBinding
import app.dialogs.ActivityHelper
import app.dialogs.AppConstants
import app.dialogs.showInfoDialog
import app.filter.ThumbnailAdapter
import com.lcw.library.stickerview.Sticker
import com.lcw.library.stickerview.StickerManager
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import app.listeners.BatteryInfoListener
import app.listener.FilterClickListener
import app.listener.ResourceClickListener
import java.io.File
import java.io.FileOutputStream

class EditPhotoActivity : BaseActivity(), View.OnClickListener, BatteryInfoListener, FilterClickListener, ResourceClickListener {
private lateinit var binding: EditPhotoBinding
/**
 * Refilled in place by createFilterArrayList, not reassigned, and passed to each filter-tab
 * adapter. It holds one preview per filter in filter order, with null renders left out.
 */
private var filterBitmaps = ArrayList<Bitmap>()
private var imageUri: Uri? = null
private lateinit var selectedImageBitmap: Bitmap
/**
 * Starts as the same object as selectedImageBitmap, and each sticker tap swaps in a newly drawn
 * copy. generateBitmap does not read it and builds its output from the view capture instead.
 */
private lateinit var tempSavedImage: Bitmap
/**
 * Assigned inside the save coroutine just before it is written to disk.
 */
lateinit var editedBitmap: Bitmap
private lateinit var filterAndEmojiAdapter: ThumbnailAdapter
private val previewBitmaps = ArrayList<Bitmap>()
/**
 * Thumbnail and click positions index this array, and entry 0 is a plain GPUImageFilter that
 * leaves the image as it is.
 */
val filters: Array<GPUImageFilter> = arrayOf(GPUImageFilter(), GPUImageGrayscaleFilter(), GPUImageSepiaToneFilter(), GPUImageContrastFilter(), GPUImageBrightnessFilter(0.3f), GPUImageColorInvertFilter(), GPUImageSketchFilter(),
GPUImageToonFilter(), GPUImageSaturationFilter(2f), GPUImageVignetteFilter(), GPUImagePosterizeFilter(), GPUImageEmbossFilter(), GPUImageExposureFilter(1f)
)
/**
 * Work started from here runs on the IO dispatcher, and onDestroy cancels this scope.
 */
private val scope = CoroutineScope(Dispatchers.IO)

/**
 * The apply block inflates the binding and sets it as the content view as a side effect, and the
 * function then returns null.
 */
override fun inflateLayout(): Int? = null.apply {
    binding = EditPhotoBinding.inflate(layoutInflater)
    setContentView(binding.root)
}

override fun getBatteryInfoListener(): BatteryInfoListener = this
/**
 * position indexes filters, so it must be in 0..12.
 */
override fun onFilterClick(position: Int) {
    binding.editImageView.setFilter(filters[position])
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    init()
}

private fun resizeImageView() {
    // Must run before the other init steps because they all read imageUri. The extra holds a plain
    // file path, so toString() and path both give back a path that BitmapFactory can decode.
    imageUri = Uri.parse(intent.getStringExtra(AppConstants.selectedImagePathExtra))
    val layoutParams = binding.editImageView.layoutParams as ConstraintLayout.LayoutParams
    val bitmap = BitmapFactory.decodeFile(imageUri.toString())
    // For a 3000x4000 image the ratio is "3000:4000". If decoding fails, both sides print as
    // "null".
    layoutParams.dimensionRatio = "${bitmap?.width}:${bitmap?.height}"
    binding.editImageView.layoutParams = layoutParams
    (binding.stickerLayout.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = layoutParams.dimensionRatio
}

fun init() {
    // The stored filter index goes back to 0 each time the editor opens.
    AppPref.instance.setValue(AppPref.SELECTED_FILTER_INDEX,0)

    resizeImageView()
    createFilterArrayList()
    setupToolbar()
    setClickListeners()
    loadSelectedImage()
    launchImageFilter()
    showFilterTab()
}

private fun launchImageFilter() {
    setupEmptyView()
    scope.launch {
        withContext(Dispatchers.IO) {
            // The adapter is built on an IO thread and then handed to the main thread, because
            // only the main thread may touch views.
            val filterAdapter = ThumbnailAdapter(applicationContext, previewBitmaps, this@EditPhotoActivity, null,null,filterBitmaps)
            runOnUiThread {
                // The adapter is attached only if the activity is not already closing, and only
                // while the filter tab shows.
                if (!isFinishing && binding.filterLabel.visibility == View.VISIBLE) {
                    filterAndEmojiAdapter = filterAdapter
                    applyAdapter()
                }
                System.gc()
            }
        }
    }
}

private fun applyAdapter() {
    binding.filterOptionsList.adapter = filterAndEmojiAdapter
}

override fun onBackPressed() {
    // super.onBackPressed is passed to the dialog as its callback instead of being called here, so
    // the screen stays open until that callback runs.
    showInfoDialog(this, { super.onBackPressed() }, getString(R.string.discard_changes), getString(R.string.dialog_description))
}


override fun onComplete() {
    // The battery listener callback sets up the ad container again.
    setupToolbar()
}

override fun onClick(view: View?) {
    when (view?.id) {
        R.id.ivEditImage -> {}

        R.id.ivBackFromEditImage -> onBackPressed()

        R.id.tvFilter, R.id.ivFilter -> showFilterTab()

        R.id.tvSticker, R.id.ivSticker -> showStickerTab()

        R.id.ivSaveImage -> {
            // Focus is removed from every sticker before the overlay is drawn for saving.
            StickerManager.getInstance().clearAllFocus()
            generateBitmap()
        }
    }
}

private fun setupToolbar() {
    ActivityHelper.setupAdsContainer(this, binding.adsContainer.adContainer)
}

private fun drawViewToBitmap(view: View): Bitmap {
    // Uses the view's current size, and Bitmap.createBitmap throws if the view has not been
    // measured and its width or height is 0.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Lays the view out again at its current bounds so that it draws at its on-screen size.
    view.layout(view.left, view.top, view.right, view.bottom)
    view.draw(canvas)
    return bitmap
}

private fun openEditWaves() {
    startActivity(Intent(this@EditPhotoActivity, EditWavesActivity::class.java))
    // The editor finishes, so going back from the next screen does not return here.
    finishAfterTransition()
}

private fun saveBitmapToTemp(bitmap: Bitmap,): Boolean {
    val tempSaveDir =
        File(filesDir.absolutePath + "/" + AppConstants.imagesFolder + "/TEMP")
    // The old output file is deleted before the folder is created, and again afterwards if it
    // still exists, so the new PNG never gets added to an old file.
    File(tempSaveDir,  AppConstants.afterEditingImageName).delete()
    tempSaveDir.mkdirs()
    val file = File(tempSaveDir, AppConstants.afterEditingImageName)
    if (file.exists()) {
        file.delete()
    }
    try {
        FileOutputStream(file).use { fileOutputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // An I/O error only prints a stack trace and returns false, which generateBitmap uses to
        // keep the editor open.
        return false
    }
    return true
}

private fun setupEmojiAdapter() {
    val emojiList = arrayListOf(
        R.drawable.emoji01,
        R.drawable.emoji02,
        R.drawable.emoji03,
        R.drawable.emoji04,
        R.drawable.emoji05,
        R.drawable.emoji06,
        R.drawable.emoji07,
        R.drawable.emoji08
    )
    setupEmptyView()
    // A tap on an emoji thumbnail leads to onResourceClick with that drawable's resource id.
    filterAndEmojiAdapter = ThumbnailAdapter(this@EditPhotoActivity, null, null, emojiList,this@EditPhotoActivity,null)
    binding.filterOptionsList.adapter = filterAndEmojiAdapter
}

private fun setupEmptyView() {
    binding.filterOptionsList.setEmptyView(findViewById(R.id.llEmptyViewMain))
    binding.filterOptionsList.setEmptyData(true)
}

override fun onResourceClick(resourceId: Int) {
    // The sticker bitmap is decoded from the drawable at full resolution.
    val sticker = Sticker(this, BitmapFactory.decodeResource(resources, resourceId))
    binding.stickerLayout.addSticker(sticker)
    binding.stickerLayout.paint

    // Apply sticker to the temp image
    tempSavedImage = applyStickerToBitmap(tempSavedImage, sticker)
}

private fun applyStickerToBitmap(originalBitmap: Bitmap, sticker: Sticker): Bitmap {
    // The copy has the source's size and config. The sticker is drawn at the top-left corner at
    // its own pixel size, because an identity Matrix is used.
    val resultBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config)
    val canvas = Canvas(resultBitmap)

    // Draw the original image onto the canvas
    canvas.drawBitmap(originalBitmap, Matrix(), null)

    // Draw the sticker on the canvas
    val stickerBitmap = sticker.bitmap
    canvas.drawBitmap(stickerBitmap, Matrix(), null)

    return resultBitmap
}

private fun setClickListeners() {
    binding.editImageView.setOnClickListener(this)
    binding.backButton.setOnClickListener(this)
    binding.filterLabel.setOnClickListener(this)
    binding.filterButton.setOnClickListener(this)
    binding.stickerLabel.setOnClickListener(this)
    binding.stickerButton.setOnClickListener(this)
    binding.saveButton.setOnClickListener(this)
}

private fun loadSelectedImage() {
    binding.editImageView.visibility = View.VISIBLE
    val directory = File(imageUri.toString())
    if (!directory.exists()) {
        directory.mkdir()
    }
    binding.editImageView.setImage(Uri.parse(imageUri.toString()).path?.let { File(it) })
    // A second full decode of the same file, and it becomes the starting state of tempSavedImage.
    selectedImageBitmap = BitmapFactory.decodeFile(Uri.parse(imageUri.toString()).path)
    tempSavedImage = selectedImageBitmap
    // Opening an image starts with no stickers on the overlay.
    binding.stickerLayout.removeAllSticker()
}

private fun showStickerTab() {
    binding.stickerLabel.visibility = View.VISIBLE
    binding.stickerButton.alpha = 1f
    binding.filterLabel.visibility = View.GONE
    binding.filterButton.alpha = 0.5f
    // Switching tabs replaces the list's adapter with the emoji adapter.
    setupEmojiAdapter()
}

private fun createFilterArrayList() {
    val gpuImage = GPUImage(this@EditPhotoActivity)
    // A third decode of the image, which GPUImage uses as the source for all preview renders.
    gpuImage.setImage(BitmapFactory.decodeFile(Uri.parse(imageUri.toString()).path, BitmapFactory.Options()))
    // Filtered previews are made in the order of filters, and null results are skipped. The list
    // that the adapter reads takes them, and the adapter is notified, on the UI thread once every
    // filter has run.
    CoroutineScope(Dispatchers.IO).launch {
        val results = ArrayList<Bitmap>()
        for (filter in filters) {
            gpuImage.setFilter(filter)
            if (gpuImage.getBitmapWithFilterApplied() != null) {
                val result = gpuImage.getBitmapWithFilterApplied()
                results.add(result)
            }
        }

        runOnUiThread {
            filterBitmaps.clear()
            filterBitmaps.addAll(results)
            // Notifies whichever adapter is current at that moment, which is the emoji adapter if
            // the user has already switched to the sticker tab.
            notifyAdapter()
        }
    }
}

private fun notifyAdapter() {
    filterAndEmojiAdapter.notifyDataSetChanged()
}

private fun showFilterTab() {
    binding.filterLabel.visibility = View.VISIBLE
    binding.filterButton.alpha = 1f
    binding.stickerLabel.visibility = View.GONE
    binding.stickerButton.alpha = 0.5f
    binding.filterOptionView.visibility = View.VISIBLE
    setupEmptyView()
    // Each time this tab is shown, a new adapter is built around the same filterBitmaps list.
    filterAndEmojiAdapter = ThumbnailAdapter(this@EditPhotoActivity, previewBitmaps, this@EditPhotoActivity, null,null,filterBitmaps)
    binding.filterOptionsList.adapter = filterAndEmojiAdapter
}

private fun generateBitmap() {
    scope.launch {
        // The filtered image is captured on the IO thread and sets the size of the output.
        val bitmap = binding.editImageView.capture()
        // The sticker layer is laid out and drawn on the main thread.
        val viewBitmap = withContext(Dispatchers.Main) { drawViewToBitmap(binding.stickerLayout) }

        // The sticker layer is stretched to this size. For example, a 1080x1440 capture and a
        // 540x720 overlay give a scale of 2 in each direction, and matching ratios keep the
        // stickers in proportion.
        editedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(editedBitmap)

        canvas.drawBitmap(bitmap, Matrix(), Paint())
        canvas.drawBitmap(viewBitmap.scale(bitmap.width, bitmap.height), Matrix(), Paint())

        // withContext suspends until the PNG is written, so EditWavesActivity opens only after the
        // file exists. A failed write keeps the editor open.
        val saved = withContext(Dispatchers.IO) {
            saveBitmapToTemp(editedBitmap)
        }
        if (saved) withContext(Dispatchers.Main) { openEditWaves() }
    }
}

override fun onDestroy() {
    // Work still running for this screen stops with it.
    scope.cancel()
    super.onDestroy()
}

}
