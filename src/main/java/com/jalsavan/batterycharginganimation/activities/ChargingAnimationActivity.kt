/*
 * Presents a carousel of charging animations, feeds it live battery data and opens a preview of
 * the chosen item. init wires the back button, registers a BatteryReceiver, loads ads and builds
 * the carousel, and each battery broadcast then pushes a fresh BatteryInfo into the adapter.
 * Picking an item launches PreViewActivity through previewLauncher. An OK result rebuilds the
 * carousel so it scrolls to the stored animation, and canOpenPreview blocks repeat launches until
 * the activity resumes.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.ActivityChargingAnimationBinding
import app.battery.BatteryReceiver
import app.dialogs.ActivityHelper
import app.filter.BatteryAnimationAdapter
import app.model.BatteryInfo
import app.listeners.AnimationSelectedListener
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.dialogs.AppConstants
import android.view.View.OnClickListener
import kotlin.math.abs

class ChargingAnimationActivity : BaseActivity(), BatteryInfoListener, AnimationSelectedListener,
    CompletionListener, OnClickListener {

    private lateinit var binding: ActivityChargingAnimationBinding
    private lateinit var batteryInfoReceiver: BatteryReceiver
    private var batteryInfo = BatteryInfo()
    /**
     * Cleared on each launch and set back in onResume, so two quick taps on the carousel open only
     * one preview.
     */
    private var canOpenPreview: Boolean = true

    override fun getBatteryInfoListener(): CompletionListener {
        return this
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Rebuilds the adapter with the latest battery snapshot and scrolls to the animation
            // saved in preferences.
            setupCarousel()
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaced each time setupCarousel runs; onBatteryInfoChanged and previewLauncher both need it
     * assigned.
     */
    private lateinit var adapter: BatteryAnimationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setClickListeners()
        registerBatteryReceiver()
        setupAds()
        setupCarousel()
    }

    private fun setupAds() {
        ActivityHelper.loadAds(this, binding.adsLayout.adContainer)
        ActivityHelper.preloadAds(this)
    }


    private fun registerBatteryReceiver() {
        batteryInfoReceiver = BatteryReceiver(this, this)
        this.registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun setupCarousel() {
        val smallGap = resources.getDimensionPixelOffset(R.dimen.extraMediumPadding).toFloat()
        val largeGap = resources.getDimensionPixelOffset(R.dimen.largePadding).toFloat()
        binding.wpChargingAnimation.setOffscreenItems(1)
        adapter = BatteryAnimationAdapter(this, batteryInfo)
        binding.wpChargingAnimation.adapter = adapter
        // position is the item's offset from the centre. With gaps of 16 and 24 px, each unit
        // moves an item 64 px left, so an item at position 1 sits at -64 px and is drawn at 75%
        // height, while the centre item is unchanged.
        binding.wpChargingAnimation.setItemTransformer { view, position ->
            // Shift items by their distance from the centre and shrink them vertically
            view?.translationX = -(2 * largeGap + smallGap) * position
            view?.scaleY = (1 - 0.25f * abs(position))
        }
        try {
            // The preference holds a 1-based number, so "3" scrolls to index 2; a null or
            // non-numeric value throws, and the catch skips the scroll.
            binding.wpChargingAnimation.scrollToPosition(
                AppPref.getInstance().sharedPreferences.getString(
                    AppPref.CURRENT_ANIMATION,
                    AppConstants.disabledValue
                )!!.toInt() - 1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setClickListeners() {
        binding.ivBackFromChargingAnimation.setOnClickListener(this)
    }

    override fun inflateLayout(): Int? {
        binding = ActivityChargingAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
        // The adapter keeps its own reference, so it is updated along with the field before the
        // refresh.
        adapter.batteryInfo = batteryInfo
        adapter.notifyDataSetChanged()
    }

    override fun onAnimationSelected(position: Int) {
        if (canOpenPreview) {
            canOpenPreview = false
            val previewIntent = Intent(this, PreViewActivity::class.java)
            previewIntent.putExtra(AppConstants.fragmentPositionExtra, position)
            previewLauncher.launch(previewIntent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.handleBackPress(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            this.unregisterReceiver(batteryInfoReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivBackFromChargingAnimation -> {
                onBackPressed()
            }
        }
    }

    override fun onComplete() {
        setupAds()
    }

    override fun onResume() {
        super.onResume()
        canOpenPreview = true
    }
}
