/*
 * Exercises the photo charging animation from picking a picture to the charging screen that shows
 * it. It covers the home screen's pick-and-crop flow, the photo editor's filters, stickers and
 * back dialog, and the wave editor whose Apply stores the animation. Pictures are real JPEG files
 * written with the JVM's ImageIO, so the activities decode actual files. GL cannot run here, so
 * the editor gets a reported GL ES version, and its filter list gets plain preview bitmaps. Wave
 * settings pass through AppPref: the wave editor writes them, and the charging screen, started by
 * the service on power connect, reads them back.
 */
package com.jalsavan.batterycharginganimation

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.SeekBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AppConstants
import app.filter.ThumbnailAdapter
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.AddChargingAnimationActivity
import com.jalsavan.batterycharginganimation.activities.EditPhotoActivity
import com.jalsavan.batterycharginganimation.activities.EditWavesActivity
import com.jalsavan.batterycharginganimation.activities.MainActivity
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import com.jalsavan.batterycharginganimation.view.MutliWave.MultiWaveHeader
import com.lcw.library.stickerview.StickerLayout
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhotoAnimationTest {
    private val context = TestSupport.context()
    /**
     * A getter, so each read goes to AppPref's current SharedPreferences.
     */
    private val prefs get() = AppPref.instance.sharedPreferences

    @Before
    fun setUp() {
        TestSupport.initWorkManager()
    }

    /**
     * Creates any missing parent folders, then writes a blank image of the given size as JPEG;
     * returning the file lets callers write and use it in one step.
     */
    private fun writeJpeg(file: File, width: Int, height: Int): File {
        file.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file)
        return file
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openEditor(): EditPhotoActivity {
        // The device reports GL ES 2.0 (major version in the high 16 bits of reqGlEsVersion)
        // before the editor is built.
        shadowOf(context.getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        // The editor opens on a 90x160 picture, a 9:16 proportion, passed by path in the
        // selected-image extra.
        val image = writeJpeg(File(AppConstants.tempDir, "selectedImage.jpg"), 90, 160)
        val intent = Intent(context, EditPhotoActivity::class.java).putExtra(AppConstants.selectedImagePathExtra, image.path)
        return Robolectric.buildActivity(EditPhotoActivity::class.java, intent).setup().get()
    }

    private fun RecyclerView.item(position: Int): View {
        // Idles so the RecyclerView binds pending items before the holder lookup; an unbound
        // position makes the !! throw.
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun photoCardPicksAnImageCropsItToTheWholeScreenAndOpensTheEditorOnTheCopy() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.clPhotoAnimation).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)

        val picked = Uri.parse("content://media/external/images/media/7")
        // The pick answer is a content URI, and the home screen hands it to UCrop unchanged.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))
        // The frame is the screen's width by its height plus the status and navigation bars.
        val insets = main.window.decorView.rootWindowInsets
        // Without insets the bars count as 0. With a 1080 by 2220 screen and bars of 63 and 126,
        // the expected aspect is 1080 by 2409.
        val bars = insets?.let { it.getInsets(WindowInsets.Type.statusBars()).top + it.getInsets(WindowInsets.Type.navigationBars()).bottom } ?: 0
        assertEquals(AppConstants.screenWidth.toFloat(), crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f))
        assertEquals((AppConstants.screenHeight + bars).toFloat(), crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f))

        // UCrop writes the cropped image to the output it was given and answers with it.
        val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The file is written at the output path, so its bytes can be compared with the copy the
        // editor receives.
        val cropped = writeJpeg(File(output.path!!), 90, 160)
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        var editor: Intent? = null
        // Each pass takes the next started-for-result intent off the queue and keeps it in editor;
        // the loop ends at the first non-null one.
        TestSupport.idleUntil { shadowOf(main).nextStartedActivityForResult?.intent.also { editor = it } != null }
        assertEquals(EditPhotoActivity::class.java.name, editor!!.component!!.className)
        val copy = File(editor!!.getStringExtra(AppConstants.selectedImagePathExtra)!!)
        // The editor gets a byte-for-byte copy in tempDir under the cropped file's name, not
        // UCrop's output path.
        assertEquals(File(AppConstants.tempDir, cropped.name), copy)
        assertArrayEquals(cropped.readBytes(), copy.readBytes())
    }

    @Test
    fun editorListsTheFiltersAndATappedFilterIsAppliedStoredAndHighlighted() {
        // Index 5 is stored first to show that opening the editor resets it.
        AppPref.instance.setValue(AppPref.SELECTED_FILTER_INDEX, 5)
        val editor = openEditor()
        // Each opening starts from the first filter.
        assertEquals(0, prefs.getInt(AppPref.SELECTED_FILTER_INDEX, -1))
        // The previews are rendered by GL, which does not run here: the list gets the adapter
        // the editor builds over them, with plain bitmaps for previews.
        val list = editor.findViewById<RecyclerView>(R.id.rvFilterOptions)
        // One 40x40 bitmap per filter, so list positions match the indices of editor.filters.
        val previews = ArrayList(editor.filters.map { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888) })
        list.adapter = ThumbnailAdapter(editor, previews, editor, null, null, previews)
        val highlight = ContextCompat.getColor(context, R.color.colorApplyBtn)
        // An item's card background color shows whether it is highlighted.
        fun color(position: Int) = list.item(position).findViewById<CardView>(R.id.cardView).cardBackgroundColor.defaultColor
        assertEquals(highlight, color(0))

        list.item(2).performClick()
        assertEquals(2, prefs.getInt(AppPref.SELECTED_FILTER_INDEX, -1))
        // Identity check: the image view gets the very filter object at the tapped index.
        assertTrue(editor.findViewById<GPUImageView>(R.id.ivEditImage).filter === editor.filters[2])
        assertEquals(highlight, color(2))
        // Only one item is highlighted; the previous one goes back to the primary color.
        assertEquals(ContextCompat.getColor(context, com.module.R.color.colorPrimary), color(0))
    }

    @Test
    fun pickedImageShowsAtItsProportionsUnderTheStickerLayerAndATappedEmojiGoesOnIt() {
        val editor = openEditor()
        val image = editor.findViewById<GPUImageView>(R.id.ivEditImage)
        val layout = editor.findViewById<StickerLayout>(R.id.slStickerLayout)
        idle()
        // The picked 90x160 image fills the image area at its own proportions. Save captures it at
        // this size and stretches the sticker layer onto it, so the layer must cover exactly the image.
        assertTrue(image.height > 0)
        // Width over height must be within 0.01 of 90 / 160 = 0.5625.
        assertEquals(90f / 160f, image.width.toFloat() / image.height, 0.01f)
        // The sticker layer matches the image's left, top, width and height exactly.
        assertEquals(listOf(image.left, image.top, image.width, image.height), listOf(layout.left, layout.top, layout.width, layout.height))

        editor.findViewById<View>(R.id.ivSticker).performClick()
        val list = editor.findViewById<RecyclerView>(R.id.rvFilterOptions)
        // The sticker button reuses the filter list to show its 8 emoji.
        assertEquals(8, list.adapter!!.itemCount)
        list.item(0).performClick()

        val drawn = ArrayList<Bitmap>()
        // Only drawBitmap(bitmap, left, top, paint) is recorded, and other draws reach the real
        // canvas. One recorded bitmap the size of emoji01 means the tap added exactly one sticker.
        layout.draw(object : Canvas(Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { drawn.add(bitmap) }
        })
        val emoji = BitmapFactory.decodeResource(editor.resources, R.drawable.emoji01)
        assertEquals(listOf(emoji.width to emoji.height), drawn.map { it.width to it.height })
    }

    @Test
    fun backAsksBeforeDiscardingTheEdit() {
        val editor = openEditor()
        editor.findViewById<View>(R.id.ivBackFromEditImage).performClick()
        // Cancel closes the dialog and keeps the editor open.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancelButton).performClick()
        assertFalse(editor.isFinishing)

        editor.findViewById<View>(R.id.ivBackFromEditImage).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // OK discards the edit and finishes the editor.
        dialog.findViewById<View>(R.id.tvOkButton).performClick()
        assertTrue(editor.isFinishing)
    }

    @Test
    fun appliedWavesBecomeThePhotoAnimationThatThePhotoChargingScreenShowsOnPowerConnect() {
        // The wave editor loads the picture saved at this path in the images folder's TEMP
        // directory.
        val edited = writeJpeg(File(context.filesDir, "${AppConstants.imagesFolder}/TEMP/${AppConstants.afterEditingImageName}"), 90, 160)
        // Both other types are enabled first, so the test can see Apply turn them off.
        AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.enabledValue)
        val waves = Robolectric.buildActivity(EditWavesActivity::class.java).setup().get()
        assertNotNull(waves.findViewById<ImageView>(R.id.ivEditedImage).drawable)
        // The color bar is a hue in degrees, so 120 is green. Opacity and height are progress /
        // 100, so 40 gives 0.4 and 70 gives 0.7. Speed is progress / 50, so 25 gives 0.5. The
        // preview follows the bars at once.
        waves.findViewById<SeekBar>(R.id.sbColor).progress = 120
        waves.findViewById<SeekBar>(R.id.sbOpacity).progress = 40
        waves.findViewById<SeekBar>(R.id.sbSpeed).progress = 25
        waves.findViewById<SeekBar>(R.id.sbWave).progress = 70
        val preview = waves.findViewById<MultiWaveHeader>(R.id.waveHeader)
        assertEquals(listOf(0.4f, 0.5f, 0.7f), listOf(preview.alpha, preview.velocity, preview.scaleY))

        waves.findViewById<View>(R.id.ivApplyPreview).performClick()
        assertTrue(waves.isFinishing)
        // Color.GREEN is hue 120 at full saturation and value.
        assertEquals(Color.GREEN, prefs.getInt(AppPref.WAVE_COLOR, 0))
        assertEquals(listOf(0.4f, 0.5f, 0.7f), listOf(AppPref.WAVE_OPACITY, AppPref.WAVE_SPEED, AppPref.WAVE_HEIGHT).map { prefs.getFloat(it, -1f) })
        // The stored path names a file holding the edited picture's bytes.
        assertArrayEquals(edited.readBytes(), File(prefs.getString(AppPref.CURRENT_IMAGE_ANIMATION, null)!!).readBytes())
        // Apply leaves photo as the only enabled type.
        assertEquals(listOf("1", "0", "0"), listOf(AppConstants.photoAnimationTypeKey, AppConstants.chargingAnimationTypeKey,
            AppConstants.doodleAnimationTypeKey).map { prefs.getString(it, null) })

        // Charging at 50 with the screen locked; the service is created and started by hand, and
        // the power-connected broadcast then makes it start the photo charging screen.
        TestSupport.sendStickyBattery(50)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Robolectric.buildService(ChargingStatusListenerService::class.java).create().startCommand(0, 1)
        context.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AddChargingAnimationActivity::class.java.name, started.component!!.className)
        // The screen is built from the intent the service sent, and it shows the applied picture
        // and wave settings.
        val screen = Robolectric.buildActivity(AddChargingAnimationActivity::class.java, started).setup().get()
        assertNotNull(screen.findViewById<ImageView>(R.id.ivEditedImagePhotoAnimationScreen).drawable)
        val header = screen.findViewById<MultiWaveHeader>(R.id.waveHeaderPhotoAnimationScreen)
        assertEquals(listOf(0.4f, 0.5f, 0.7f), listOf(header.alpha, header.velocity, header.scaleY))
    }

    @Test
    fun aSaveThatIsNotAppliedLeavesTheAppliedPictureAsItWas() {
        val edited = writeJpeg(File(context.filesDir, "${AppConstants.imagesFolder}/TEMP/${AppConstants.afterEditingImageName}"), 90, 160)
        // A first Apply with the bars at their defaults fixes the applied picture.
        Robolectric.buildActivity(EditWavesActivity::class.java).setup().get().findViewById<View>(R.id.ivApplyPreview).performClick()
        val applied = prefs.getString(AppPref.CURRENT_IMAGE_ANIMATION, null)!!
        val picture = File(applied).readBytes()
        // The editor's next Save writes another picture; back leaves Edit Waves without Apply.
        writeJpeg(edited, 40, 40)
        @Suppress("DEPRECATION") Robolectric.buildActivity(EditWavesActivity::class.java).setup().get().onBackPressed()
        // Path and bytes are unchanged: the applied picture is a separate file from the edited
        // one, and leaving without Apply stores nothing.
        assertEquals(applied, prefs.getString(AppPref.CURRENT_IMAGE_ANIMATION, null))
        assertArrayEquals(picture, File(applied).readBytes())
    }

    @Test
    fun theWaveBarsStartAtTheStoredSettingsOrAtTheChargingScreensDefaults() {
        writeJpeg(File(context.filesDir, "${AppConstants.imagesFolder}/TEMP/${AppConstants.afterEditingImageName}"), 90, 160)
        fun bars() = Robolectric.buildActivity(EditWavesActivity::class.java).setup().get().let { waves ->
            listOf(R.id.sbColor, R.id.sbOpacity, R.id.sbSpeed, R.id.sbWave).map { waves.findViewById<SeekBar>(it).progress }
        }
        // commit writes at once, so the next wave editor finds no stored wave settings.
        prefs.edit().remove(AppPref.WAVE_COLOR).remove(AppPref.WAVE_OPACITY).remove(AppPref.WAVE_SPEED).remove(AppPref.WAVE_HEIGHT).commit()
        // Red (hue 0), full opacity, speed 1 at the bar's middle, full height.
        assertEquals(listOf(0, 100, 50, 100), bars())

        AppPref.instance.setValue(AppPref.WAVE_COLOR, Color.BLUE)
        AppPref.instance.setValue(AppPref.WAVE_OPACITY, 0.3f)
        AppPref.instance.setValue(AppPref.WAVE_SPEED, 1.5f)
        AppPref.instance.setValue(AppPref.WAVE_HEIGHT, 0.6f)
        // Blue is hue 240; 0.3 gives 30, 1.5 gives 75 at 50 per unit of speed, and 0.6 gives 60.
        assertEquals(listOf(240, 30, 75, 60), bars())
    }
}
