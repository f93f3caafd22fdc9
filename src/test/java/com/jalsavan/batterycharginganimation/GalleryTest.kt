/*
 * Drives the gallery screen over a content provider registered under the "media" authority, so the
 * activity's MediaStore queries read only the rows a test inserts. FakeMediaStore keeps the
 * inserted rows in a list. It answers queries by media type, an optional path prefix and date
 * order. GalleryTest fills it through the content resolver, opens the activity and waits for its
 * background load. It then reads the album list and the image grid through their view holders, and
 * checks each tap by the UCrop intent the gallery starts or, after a crop result, by the editor it
 * opens.
 */
package com.jalsavan.batterycharginganimation

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AppConstants
import app.module.main.gallery.model.ImageModel
import com.jalsavan.batterycharginganimation.activities.EditPhotoActivity
import com.jalsavan.batterycharginganimation.gallery.activity.GalleryActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's MediaStore ("media" authority): the files the test inserts, queried as MediaRepository asks. */
class FakeMediaStore : ContentProvider() {
    /**
     * Rows stay in insertion order for the provider's whole life, since update and delete change
     * nothing.
     */
    private val rows = ArrayList<ContentValues>()

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // The ID is taken before the add, so IDs start at 1: the first row gets _ID 1, and the
        // returned URI ends in /1, which matches rows.size after the add.
        rows.add(ContentValues(values).apply { put(FileColumns._ID, rows.size + 1) })
        return Uri.withAppendedPath(uri, rows.size.toString())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        // Selection, args, order and projection must be non-null, or the !! calls throw. With a
        // LIKE clause the last argument is a path prefix: "/sdcard/DCIM/Camera/%" gives
        // "/sdcard/DCIM/Camera/". Every other argument is a media type.
        val like = if (selection!!.contains("LIKE")) args!!.last().removeSuffix("%") else null
        val types = args!!.toList().let { if (like != null) it.dropLast(1) else it }
        // Types compare as strings, so an Int type stored by addMedia matches its decimal text. A
        // prefix also matches deeper folders: the Camera prefix keeps
        // /sdcard/DCIM/Camera/old/o1.jpg, so narrowing to a folder's own files has to happen
        // outside this provider. Rows are sorted oldest first by DATE_ADDED and reversed when the
        // order ends in DESC.
        val found = rows.filter { it.getAsString(FileColumns.MEDIA_TYPE) in types && it.getAsString(FileColumns.DATA).startsWith(like ?: "") }
            .sortedBy { it.getAsLong(FileColumns.DATE_ADDED) }.let { if (order!!.endsWith("DESC")) it.reversed() else it }
        // Each row supplies the projection's columns in order; a column the row never had reads as
        // null.
        return MatrixCursor(projection).apply { found.forEach { row -> addRow(projection!!.map { row.get(it) }) } }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    /**
     * Inserts through this external Files URI reach FakeMediaStore, because its authority is
     * "media".
     */
    private val files = MediaStore.Files.getContentUri("external")

    @Before
    fun setUp() {
        // The provider is registered before each test, so every test starts from an empty store.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /**
     * DISPLAY_NAME is the path's last segment and the type defaults to image; DATE_ADDED decides
     * the newest-first order of every list.
     */
    private fun addMedia(path: String, date: Long, type: Int = FileColumns.MEDIA_TYPE_IMAGE) {
        TestSupport.context().contentResolver.insert(files, contentValuesOf(FileColumns.DATA to path,
            FileColumns.DISPLAY_NAME to File(path).name, FileColumns.MEDIA_TYPE to type, FileColumns.DATE_ADDED to date))
    }

    private fun open(intent: Intent? = null): GalleryActivity {
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
        // The gallery loads off the main thread, so this waits until the folder adapter exists and
        // the progress bar is gone before anything is read.
        TestSupport.idleUntil { gallery.folderAdapter != null && gallery.findViewById<View>(R.id.pbProgress).visibility == View.GONE }
        return gallery
    }

    private fun RecyclerView.holder(position: Int): View {
        // Idling lets the RecyclerView lay out pending changes first; a position with no bound
        // holder makes the !! throw.
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun albums(gallery: GalleryActivity): List<String> {
        // Tapping the title shows the album list; each entry reads as name:count.
        gallery.findViewById<View>(R.id.tvAll).performClick()
        val list = gallery.findViewById<RecyclerView>(R.id.rvFolderView)
        return (0 until list.adapter!!.itemCount).map {
            val item = list.holder(it)
            "${item.findViewById<TextView>(R.id.tvAlbumName).text}:${item.findViewById<TextView>(R.id.tvAlbumCount).text}"
        }
    }

    @Test
    fun albumsComeFromMediaStoreWithAllFirstAndATappedAlbumShowsOnlyItsOwnImages() {
        addMedia("/sdcard/DCIM/Camera/c1.jpg", 100)
        addMedia("/sdcard/Pictures/aqua/a1.jpg", 200)
        addMedia("/sdcard/DCIM/Camera/c2.jpg", 300)
        addMedia("/sdcard/DCIM/Camera/clip.mp4", 350, FileColumns.MEDIA_TYPE_VIDEO)
        addMedia("/sdcard/DCIM/Camera/old/o1.jpg", 400)
        addMedia("/sdcard/Pictures/Screenshots/s1.png", 500)

        val gallery = open()
        val grid = gallery.findViewById<RecyclerView>(R.id.rvImageView)
        // Five images: the video row never reaches the grid.
        assertEquals(5, grid.adapter!!.itemCount)
        // Sorted by name whatever the case, "All" (every image) ahead of them; videos are not counted.
        assertEquals(listOf("All:5", "aqua:1", "Camera:2", "old:1", "Screenshots:1"), albums(gallery))
        // The newest image, dated 500, becomes the All cover.
        assertEquals("/sdcard/Pictures/Screenshots/s1.png", allCover(gallery))

        // Position 2 is Camera: All comes first, then aqua, then Camera.
        gallery.findViewById<RecyclerView>(R.id.rvFolderView).holder(2).performClick()
        TestSupport.idleUntil { gallery.findViewById<View>(R.id.pbProgress).visibility == View.GONE }
        assertEquals("Camera", gallery.findViewById<TextView>(R.id.tvAll).text.toString())
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.llImageFolder).visibility)
        // Only the album's own images, newest first: not the subfolder's, not the video.
        assertEquals(2, grid.adapter!!.itemCount)
        // Position 0 is c2.jpg, dated 300 against c1.jpg's 100, so the newest image is the one
        // sent to the crop.
        grid.holder(0).performClick()
        val crop = shadowOf(gallery).nextStartedActivityForResult.intent
        assertEquals(Uri.fromFile(File("/sdcard/DCIM/Camera/c2.jpg")), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI))
    }

    /** The "All" album's cover, as the album list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun allCover(gallery: GalleryActivity) = (GalleryActivity::class.java.getDeclaredField("folders")
        .apply { isAccessible = true }.get(gallery) as List<ImageModel>)[0].thumbnail.path

    @Test
    fun aStoreOfOnePictureOpensWithItAsTheAllCover() {
        addMedia("/sdcard/DCIM/Camera/c1.jpg", 100)
        val gallery = open()
        assertEquals(listOf("All:1", "Camera:1"), albums(gallery))
        assertEquals("/sdcard/DCIM/Camera/c1.jpg", allCover(gallery))
    }

    @Test
    fun theSingleSelectionExtraTakesTheVideosInPlaceOfTheImages() {
        addMedia("/sdcard/DCIM/Camera/c1.jpg", 100)
        addMedia("/sdcard/DCIM/Camera/clip.mp4", 200, FileColumns.MEDIA_TYPE_VIDEO)
        // The extra is used as spelled; with it set to true, only the video is listed and counted,
        // and the image drops out of both albums.
        val gallery = open(Intent(TestSupport.context(), GalleryActivity::class.java).putExtra("issingleseletion", true))
        assertEquals(listOf("All:1", "Camera:1"), albums(gallery))
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", allCover(gallery))
    }

    @Test
    fun aTappedPhotoIsCroppedAtNineBySixteenAndTheCropOpensTheEditor() {
        addMedia("/sdcard/DCIM/Camera/c1.jpg", 100)
        // c2.jpg is older, so position 0 holds c1.jpg.
        addMedia("/sdcard/DCIM/Camera/c2.jpg", 90)
        val gallery = open()
        gallery.findViewById<RecyclerView>(R.id.rvImageView).holder(0).performClick()

        val crop = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        // The crop's aspect ratio is fixed at 9 by 16.
        assertEquals(9f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f))
        assertEquals(16f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f))

        val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // Answering the crop with its own output URI makes the gallery open the editor on that
        // path and finish. The finish may come from posted work, so the test waits on isFinishing.
        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        TestSupport.idleUntil { gallery.isFinishing }
        val editor = shadowOf(gallery).nextStartedActivity
        assertEquals(EditPhotoActivity::class.java.name, editor.component!!.className)
        assertEquals(output.path, editor.getStringExtra(AppConstants.selectedImagePathExtra))
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun anEmptyStoreShowsNoImagesMessageInTheAlbumList() {
        val gallery = open()
        // With no rows the grid is empty, and the album list shows its empty view, whose first
        // child carries the no-images text.
        assertEquals(0, gallery.findViewById<RecyclerView>(R.id.rvImageView).adapter!!.itemCount)
        gallery.findViewById<View>(R.id.tvAll).performClick()
        val empty = gallery.findViewById<android.view.ViewGroup>(R.id.llEmptyViewMain)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(gallery.getString(R.string.no_images_added), (empty.getChildAt(0) as TextView).text.toString())
    }
}
