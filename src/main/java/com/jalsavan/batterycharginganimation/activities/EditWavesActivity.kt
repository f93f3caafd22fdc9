/*
 * Loads the edited image and the stored wave settings and draws the preview, then keeps a clock
 * ticking on the main looper until onDestroy. The preview and applyPhotoAnimation both turn the
 * bars into floats through the waveOpacity, waveSpeed and waveHeight getters, so what is stored is
 * exactly what was shown. Applying stores the settings, copies the edited image to a file of its
 * own, points CURRENT_IMAGE_ANIMATION at that copy and switches the enabled animation type before
 * closing.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import app.binding.EditWavesBinding
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * Puts waves over the image that EditPhotoActivity saved, as AddChargingAnimationActivity shows them
 * while charging. The colour, opacity, speed and height bars change the preview at once; apply
 * stores them with the image and makes the photo animation the enabled type.
 */
class EditWavesActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private lateinit var binding: EditWavesBinding
    private lateinit var timeHandler: Handler
    /**
     * Posted once in init; updateTimeText posts it again each time, so the tick lasts as long as
     * the screen.
     */
    private val timeRunnable = Runnable { updateTimeText() }

    // The file EditPhotoActivity writes before it opens this screen.
    private val editedImagePath: String
        get() = File(filesDir.absolutePath + "/" + AppConstants.imagesFolder + "/TEMP", AppConstants.afterEditingImageName).path

    // The applied image: a copy of its own, which a later Save in the editor does not touch.
    private val appliedImagePath: String
        get() = File(filesDir.absolutePath + "/" + AppConstants.imagesFolder, "AppliedImage.jpg").path

    // Bar positions as the values AddChargingAnimationActivity reads: opacity (alpha) and height
    // (scaleY) 0..1, speed (velocity) 0..MAX_VELOCITY.
    private val waveOpacity: Float
        get() = binding.opacitySeekBar.progress.toFloat() / binding.opacitySeekBar.max
    /**
     * For example, on a bar whose max is 100, progress 50 gives 50 / 100 × 2 = 1, the default
     * speed.
     */
    private val waveSpeed: Float
        get() = binding.speedSeekBar.progress.toFloat() / binding.speedSeekBar.max * MAX_VELOCITY
    private val waveHeight: Float
        get() = binding.waveSeekBar.progress.toFloat() / binding.waveSeekBar.max

    override fun inflateLayout(): Int? {
        binding = EditWavesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        binding.editedImage.setImageURI(Uri.parse(editedImagePath))
        // Settings load before updateWaves, so the first preview already matches them. Listeners
        // are attached after, so setting the bars here triggers no extra update.
        loadWaveSettings()
        updateWaves()
        setListeners()
        timeHandler = Handler(mainLooper)
        timeHandler.post(timeRunnable)
    }

    /**
     * The bars start at the stored settings, with AddChargingAnimationActivity's defaults (red, and
     * 1 for the others) when nothing was stored.
     */
    private fun loadWaveSettings() {
        val preferences = AppPref.instance.sharedPreferences
        binding.colorPicker.pickedColor = preferences.getInt(AppPref.WAVE_COLOR, Color.RED)
        // Stored floats are scaled back to bar positions and rounded. On bars whose max is 100,
        // opacity 0.5 gives 50 and speed 1 gives 1 / 2 × 100 = 50.
        binding.opacitySeekBar.progress =
            (preferences.getFloat(AppPref.WAVE_OPACITY, 1f) * binding.opacitySeekBar.max).roundToInt()
        binding.speedSeekBar.progress =
            (preferences.getFloat(AppPref.WAVE_SPEED, 1f) / MAX_VELOCITY * binding.speedSeekBar.max).roundToInt()
        binding.waveSeekBar.progress =
            (preferences.getFloat(AppPref.WAVE_HEIGHT, 1f) * binding.waveSeekBar.max).roundToInt()
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener(this)
        binding.savePreviewButton.setOnClickListener(this)
        binding.applyPreviewImage.setOnClickListener(this)
        binding.applyLabel.setOnClickListener(this)
        binding.applyAnimation.setOnClickListener(this)
        binding.colorPicker.setOnColorChangeListener { updateWaves() }
        binding.opacitySeekBar.setOnSeekBarChangeListener(this)
        binding.speedSeekBar.setOnSeekBarChangeListener(this)
        binding.waveSeekBar.setOnSeekBarChangeListener(this)
    }

    private fun updateWaves() {
        // Start and close get the same picked colour, so the waves are a single colour.
        binding.waveHeader.setStartColor(binding.colorPicker.pickedColor)
        binding.waveHeader.setCloseColor(binding.colorPicker.pickedColor)
        binding.waveHeader.alpha = waveOpacity
        binding.waveHeader.velocity = waveSpeed
        // Height acts as the view's vertical scale, so 0 flattens the waves and 1 shows them at
        // full size.
        binding.waveHeader.scaleY = waveHeight
    }

    private fun updateTimeText() {
        // The same clock and date as the charging screen, refreshed every 250 ms.
        binding.wavesScreenTime.text = SimpleDateFormat("hh : mm a").format(Date())
        binding.wavesScreenDate.text = SimpleDateFormat("EEE | d - MMM - yyyy").format(Date())
        // Each tick schedules the next; removing timeRunnable in onDestroy is what ends the chain.
        timeHandler.postDelayed(timeRunnable, 250)
    }

    /**
     * Stores the waves and the image in the types AddChargingAnimationActivity reads them (Int
     * colour, Float opacity, speed and height, String image path), and makes the photo animation
     * the only enabled type.
     */
    private fun applyPhotoAnimation() {
        AppPref.instance.setValue(AppPref.WAVE_COLOR, binding.colorPicker.pickedColor)
        AppPref.instance.setValue(AppPref.WAVE_OPACITY, waveOpacity)
        AppPref.instance.setValue(AppPref.WAVE_SPEED, waveSpeed)
        AppPref.instance.setValue(AppPref.WAVE_HEIGHT, waveHeight)
        // The wave values are already stored when the copy runs. If the edited file is missing,
        // copyTo throws and none of the later steps run.
        File(editedImagePath).copyTo(File(appliedImagePath), overwrite = true)
        AppPref.instance.setValue(AppPref.CURRENT_IMAGE_ANIMATION, appliedImagePath)
        // A doodle shown now is taken down, as when a charging animation is applied.
        sendBroadcast(Intent(packageName + getString(R.string.action_remove_doodle_animation)))
        // After these three writes exactly one type is enabled: photo on, charging and doodle off.
        AppPref.instance.setValue(AppConstants.photoAnimationTypeKey, AppConstants.enabledValue)
        AppPref.instance.setValue(AppConstants.chargingAnimationTypeKey, AppConstants.disabledValue)
        AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.disabledValue)
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackFromEditWave -> onBackPressed()

            // All four apply controls do the same thing.
            R.id.ivSavePreviewImage, R.id.ivApplyPreview, R.id.tvApply, R.id.lavApplyAnimation -> applyPhotoAnimation()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        updateWaves()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    override fun onDestroy() {
        // Removed before super.onDestroy, so no tick runs on a destroyed screen.
        timeHandler.removeCallbacks(timeRunnable)
        super.onDestroy()
    }

    companion object {
        /** The speed bar's end; the stored default speed 1 sits at its middle. */
        private const val MAX_VELOCITY = 2f
    }
}
