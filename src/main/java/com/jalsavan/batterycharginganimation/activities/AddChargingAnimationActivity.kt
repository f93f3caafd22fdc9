/*
 * Runs a full-screen activity, shown over the lock screen while charging, that displays one of two
 * charging screens: one of six battery-info layouts, or a chosen photo with a wave overlay and a
 * live clock. inflateLayout reads preferences and sets at most one mode flag. init and
 * onBatteryInfoChanged read those flags, so inflateLayout has to run before them. onCreate
 * registers a power receiver, runs init, then registers a BatteryReceiver whose updates reach
 * onBatteryInfoChanged. A power disconnect unregisters the battery receiver and backs out of the
 * screen.
 */
package com.jalsavan.batterycharginganimation.activities

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import app.binding.BatteryLayoutFiveBinding
import app.binding.BatteryLayoutFourBinding
import app.binding.BatteryLayoutOneBinding
import app.binding.BatteryLayoutSixBinding
import app.binding.BatteryLayoutThreeBinding
import app.binding.BatteryLayoutTwoBinding
import app.binding.LayoutPhotoAnimationScreenBinding
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener
import app.model.BatteryInfo
import app.battery.BatteryReceiver
import app.dialogs.AppConstants
import java.text.SimpleDateFormat
import java.util.Date

class AddChargingAnimationActivity : BaseActivity(), BatteryInfoListener, CompletionListener {
    /**
     * Set only by onBatteryInfoChanged, before any layout is filled. Reading it before the first
     * battery broadcast would throw UninitializedPropertyAccessException.
     */
    lateinit var batteryInfo: BatteryInfo
    /**
     * Created only in init when usePhotoLayout is set. onBatteryInfoChanged and the clock loop
     * touch it only in that mode.
     */
    private lateinit var bindingPhotoAnimation: LayoutPhotoAnimationScreenBinding
    /**
     * At most one of these two flags is set, by inflateLayout.
     */
    private var useFragmentLayout = false
    private var usePhotoLayout = false
    private var layoutId = 0

    //USED FOR PHOTO ANIMATION
    private lateinit var timeRunnable: Runnable
    /**
     * Created on the main looper in onCreate, before init, because setupPhotoAnimation posts to it
     * straight away.
     */
    private lateinit var timeHandler: Handler

    /**
     * Read from preferences in init, defaulting to 0 when unset.
     */
    private var repeatCount = 0

    /**
     * Read from preferences in init, defaulting to 80 when unset.
     */
    private var alarmVolume = 0

    //BATTERY ANIMATIONS
    private var currentAnimationName = "1"
    /**
     * In fragment mode one of these is re-inflated on every battery broadcast, and only the most
     * recently inflated binding is on screen.
     */
    private lateinit var bindingFragmentOne: BatteryLayoutOneBinding
    private lateinit var bindingFragmentTwo: BatteryLayoutTwoBinding
    private lateinit var bindingFragmentThree: BatteryLayoutThreeBinding
    private lateinit var bindingFragmentFour: BatteryLayoutFourBinding
    private lateinit var bindingFragmentFive: BatteryLayoutFiveBinding
    private lateinit var bindingFragmentSix: BatteryLayoutSixBinding

    // BATTERY INFO RECEIVER AND DATA
    private lateinit var batteryInfoReceiver: BatteryReceiver

    /**
     * Registered for both power actions but acts only on a disconnect. An exception thrown while
     * unregistering or leaving is swallowed, so the second unregister in onDestroy must be guarded
     * as well.
     */
    private val powerDisconnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_POWER_DISCONNECTED -> {
                    try {
                        // Unregistering first stops battery broadcasts from rebuilding the layout
                        // while the activity is closing.
                        unregisterReceiver(batteryInfoReceiver)
                        onBackPressed()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Starts the clock loop after 20 ms, shows the stored image and applies the stored wave
     * colour, opacity, speed and height.
     */
    private fun setupPhotoAnimation() {
        timeRunnable = Runnable {
            updateTimeText()
        }
        timeHandler.postDelayed(timeRunnable, 20)

        // A missing preference gives an empty string, which parses to an empty Uri rather than
        // null.
        bindingPhotoAnimation.ivEditedImagePhotoAnimation.setImageURI(
            Uri.parse(AppPref.instance.sharedPreferences.getString(AppPref.CURRENT_IMAGE_ANIMATION, "")!!)
        )
        // A stored colour of 0 (fully transparent) is replaced by red. If no colour is stored, the
        // default Color.RED is non-zero, so the else branch applies red too.
        if (AppPref.instance.sharedPreferences.getInt(AppPref.WAVE_COLOR, Color.RED) == 0) {
            bindingPhotoAnimation.waveHeaderPhotoAnimation.setCloseColor(Color.RED)
            bindingPhotoAnimation.waveHeaderPhotoAnimation.setStartColor(Color.RED)
        } else {
            bindingPhotoAnimation.waveHeaderPhotoAnimation.setCloseColor(
                AppPref.instance.sharedPreferences.getInt(
                    AppPref.WAVE_COLOR, Color.RED
                )
            )
            bindingPhotoAnimation.waveHeaderPhotoAnimation.setStartColor(
                AppPref.instance.sharedPreferences.getInt(
                    AppPref.WAVE_COLOR, Color.RED
                )
            )
        }
        // Opacity, speed and height each default to 1f; height is applied as a vertical scale on
        // the wave view.
        bindingPhotoAnimation.waveHeaderPhotoAnimation.alpha =
            AppPref.instance.sharedPreferences.getFloat(AppPref.WAVE_OPACITY, 1f)
        bindingPhotoAnimation.waveHeaderPhotoAnimation.velocity =
            AppPref.instance.sharedPreferences.getFloat(AppPref.WAVE_SPEED, 1f)
        bindingPhotoAnimation.waveHeaderPhotoAnimation.scaleY =
            AppPref.instance.sharedPreferences.getFloat(AppPref.WAVE_HEIGHT, 1f)
    }

    /**
     * Writes the current time as a 12-hour hour and minute with an AM/PM marker, spaced around the
     * colon, and the date as weekday, day, month abbreviation and year. It then reschedules
     * itself.
     */
    private fun updateTimeText() {
        val currentTime = SimpleDateFormat("hh : mm a").format(Date())
        bindingPhotoAnimation.tvTimePhotoAnimation.text = currentTime
        val currentDate = SimpleDateFormat("EEE | d - MMM - yyyy").format(Date())
        bindingPhotoAnimation.tvWavesScreenDatePhotoAnimation.text = currentDate
        // Re-posting every 250 ms keeps the clock current. The isFinishing check ends the loop, so
        // the runnable stops holding the activity once it closes.
        if (!isFinishing) timeHandler.postDelayed(timeRunnable, 250)
    }

    /**
     * Maps the names held in the string resources one to six onto the six layout ids, and maps
     * anything else to layout one. It compares against those resources, whereas
     * inflateAnimationLayout compares against the literals "1" to "6".
     */
    private fun getLayoutForAnimation(name: String): Int {
        return when (name) {
            getString(R.string.one) -> {
                R.layout.fragment_charging_animation_one
            }

            getString(R.string.two) -> {
                R.layout.fragment_charging_animation_two
            }

            getString(R.string.three) -> {
                R.layout.fragment_charging_animation_three
            }

            getString(R.string.four) -> {
                R.layout.fragment_charging_animation_four
            }

            getString(R.string.five) -> {
                R.layout.fragment_charging_animation_five
            }

            getString(R.string.six) -> {
                R.layout.fragment_charging_animation_six
            }

            else -> {
                R.layout.fragment_charging_animation_one
            }
        }
    }

    /**
     * Fills layout one from batteryInfo and makes it the content view. Temperature is divided by
     * 10 and voltage by 1000: 315 shows as 31.5°C and 4200 as 4.2V. A level of 85 shows as "85 %".
     */
    private fun inflateFragmentOne() {
        bindingFragmentOne = BatteryLayoutOneBinding.inflate(layoutInflater)

        bindingFragmentOne.levelText.text = String.format("%s %s", batteryInfo.level, "%")
        bindingFragmentOne.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
        bindingFragmentOne.healthText.text = batteryInfo.healthText
        bindingFragmentOne.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
        bindingFragmentOne.technologyText.text = batteryInfo.technology
        bindingFragmentOne.statusText.text = batteryInfo.statusText
        // Matches only this exact text. Any other remaining-time value keeps the label visible
        // next to the value.
        if (batteryInfo.remainingTime == "Full Charged") {
            bindingFragmentOne.tvRemainingTimeLabel.visibility = View.GONE
            bindingFragmentOne.tvRemainingTime.text = batteryInfo.remainingTime
        } else {
            bindingFragmentOne.tvRemainingTimeLabel.visibility = View.VISIBLE
            bindingFragmentOne.tvRemainingTime.text = batteryInfo.remainingTime
        }

        setContentView(bindingFragmentOne.root)
    }

    /**
     * Does nothing unless fragment mode is on. Every call inflates a fresh binding and replaces
     * the whole content view, so views held from an earlier call are no longer displayed.
     */
    private fun inflateAnimationLayout(currentAnimationName: String) {
        if (useFragmentLayout) {
            when (currentAnimationName) {
                "1" -> {
                    inflateFragmentOne()
                }

                "2" -> {
                    // Same fields and formatting as inflateFragmentOne, written to layout two's
                    // binding.
                    bindingFragmentTwo = BatteryLayoutTwoBinding.inflate(layoutInflater)

                    bindingFragmentTwo.levelText.text = String.format("%s %s", batteryInfo.level, "%")
                    bindingFragmentTwo.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    bindingFragmentTwo.healthText.text = batteryInfo.healthText
                    bindingFragmentTwo.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    bindingFragmentTwo.technologyText.text = batteryInfo.technology
                    bindingFragmentTwo.statusText.text = batteryInfo.statusText
                    if (batteryInfo.remainingTime == "Full Charged") {
                        bindingFragmentTwo.tvRemainingTimeLabel.visibility = View.GONE
                        bindingFragmentTwo.tvRemainingTime.text = batteryInfo.remainingTime
                    } else {
                        bindingFragmentTwo.tvRemainingTimeLabel.visibility = View.VISIBLE
                        bindingFragmentTwo.tvRemainingTime.text = batteryInfo.remainingTime
                    }

                    setContentView(bindingFragmentTwo.root)
                }

                "3" -> {
                    // Same fill as inflateFragmentOne, on layout three's binding.
                    bindingFragmentThree = BatteryLayoutThreeBinding.inflate(layoutInflater)

                    bindingFragmentThree.levelText.text = String.format("%s %s", batteryInfo.level, "%")
                    bindingFragmentThree.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    bindingFragmentThree.healthText.text = batteryInfo.healthText
                    bindingFragmentThree.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    bindingFragmentThree.technologyText.text = batteryInfo.technology
                    bindingFragmentThree.statusText.text = batteryInfo.statusText
                    if (batteryInfo.remainingTime == "Full Charged") {
                        bindingFragmentThree.tvRemainingTimeLabel.visibility = View.GONE
                        bindingFragmentThree.tvRemainingTime.text = batteryInfo.remainingTime
                    } else {
                        bindingFragmentThree.tvRemainingTimeLabel.visibility = View.VISIBLE
                        bindingFragmentThree.tvRemainingTime.text = batteryInfo.remainingTime
                    }

                    setContentView(bindingFragmentThree.root)
                }

                "4" -> {
                    // Same fill as inflateFragmentOne, on layout four's binding.
                    bindingFragmentFour = BatteryLayoutFourBinding.inflate(layoutInflater)

                    bindingFragmentFour.levelText.text = String.format("%s %s", batteryInfo.level, "%")
                    bindingFragmentFour.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    bindingFragmentFour.healthText.text = batteryInfo.healthText
                    bindingFragmentFour.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    bindingFragmentFour.technologyText.text = batteryInfo.technology
                    bindingFragmentFour.statusText.text = batteryInfo.statusText
                    if (batteryInfo.remainingTime == "Full Charged") {
                        bindingFragmentFour.tvRemainingTimeLabel.visibility = View.GONE
                        bindingFragmentFour.tvRemainingTime.text = batteryInfo.remainingTime
                    } else {
                        bindingFragmentFour.tvRemainingTimeLabel.visibility = View.VISIBLE
                        bindingFragmentFour.tvRemainingTime.text = batteryInfo.remainingTime
                    }

                    setContentView(bindingFragmentFour.root)
                }

                "5" -> {
                    // Same fill as inflateFragmentOne, on layout five's binding.
                    bindingFragmentFive = BatteryLayoutFiveBinding.inflate(layoutInflater)

                    bindingFragmentFive.levelText.text = String.format("%s %s", batteryInfo.level, "%")
                    bindingFragmentFive.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    bindingFragmentFive.healthText.text = batteryInfo.healthText
                    bindingFragmentFive.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    bindingFragmentFive.technologyText.text = batteryInfo.technology
                    bindingFragmentFive.statusText.text = batteryInfo.statusText
                    if (batteryInfo.remainingTime == "Full Charged") {
                        bindingFragmentFive.tvRemainingTimeLabel.visibility = View.GONE
                        bindingFragmentFive.tvRemainingTime.text = batteryInfo.remainingTime
                    } else {
                        bindingFragmentFive.tvRemainingTimeLabel.visibility = View.VISIBLE
                        bindingFragmentFive.tvRemainingTime.text = batteryInfo.remainingTime
                    }

                    setContentView(bindingFragmentFive.root)
                }

                "6" -> {
                    // Same fill as inflateFragmentOne, on layout six's binding.
                    bindingFragmentSix = BatteryLayoutSixBinding.inflate(layoutInflater)

                    bindingFragmentSix.levelText.text = String.format("%s %s", batteryInfo.level, "%")
                    bindingFragmentSix.temperatureText.text = "${batteryInfo.temperature / 10.0}°C"
                    bindingFragmentSix.healthText.text = batteryInfo.healthText
                    bindingFragmentSix.voltageText.text = "${batteryInfo.voltage / 1000.0}V"
                    bindingFragmentSix.technologyText.text = batteryInfo.technology
                    bindingFragmentSix.statusText.text = batteryInfo.statusText
                    if (batteryInfo.remainingTime == "Full Charged") {
                        bindingFragmentSix.tvRemainingTimeLabel.visibility = View.GONE
                        bindingFragmentSix.tvRemainingTime.text = batteryInfo.remainingTime
                    } else {
                        bindingFragmentSix.tvRemainingTimeLabel.visibility = View.VISIBLE
                        bindingFragmentSix.tvRemainingTime.text = batteryInfo.remainingTime
                    }

                    setContentView(bindingFragmentSix.root)
                }

                else -> {
                    // Any stored name other than "1" to "6" falls back to layout one.
                    inflateFragmentOne()
                }
            }
        }
    }

    /**
     * Makes the window show over the lock screen and turn the screen on. API 27 and above uses the
     * activity methods and asks the keyguard to dismiss, while older releases use the equivalent
     * window flags. The screen is kept on only when SCREEN_STATUS is true, which defaults to
     * false.
     */
    private fun setupWindowFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // With a null callback the outcome of the dismissal request is not observed; on a
            // secure lock screen the system may still ask the user to unlock.
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val keepScreenOn = AppPref.instance.sharedPreferences.getBoolean(AppPref.SCREEN_STATUS, false)
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Returns null on every path. The charging-animation preference takes priority over the photo
     * preference. When neither equals enabledValue, no mode flag is set, so battery broadcasts
     * change nothing on screen.
     */
    override fun inflateLayout(): Int? {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        supportActionBar?.hide()

        // A missing key reads as disabledValue, so an unset preference never selects this mode.
        if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                AppConstants.chargingAnimationTypeKey,
                AppConstants.disabledValue
            )!!
        ) {
            useFragmentLayout = true
            // When no name is stored, enabledValue is used as the name. Unless it matches "1" to
            // "6", inflateAnimationLayout then shows layout one.
            currentAnimationName = AppPref.instance.sharedPreferences
                .getString(AppPref.CURRENT_ANIMATION, AppConstants.enabledValue)!!
            layoutId = getLayoutForAnimation(currentAnimationName)
            return null
        } else if (AppConstants.enabledValue == AppPref.instance.sharedPreferences.getString(
                AppConstants.photoAnimationTypeKey, AppConstants.disabledValue
            )!!
        ) {
            usePhotoLayout = true
            // Holds the same preference that setupPhotoAnimation parses as the image Uri.
            currentAnimationName = AppPref.instance.sharedPreferences
                .getString(AppPref.CURRENT_IMAGE_ANIMATION, AppConstants.enabledValue)!!
            layoutId = R.layout.layout_photo_animation_screen
            return null
        } else {
            // Neither mode flag is set on this path, so neither init nor onBatteryInfoChanged
            // inflates anything.
            layoutId = R.layout.fragment_charging_animation_one
            return null
        }
    }


    override fun getBatteryInfoListener(): BatteryInfoListener {
        return this
    }

    /**
     * In fragment mode every battery broadcast rebuilds and replaces the whole layout. In photo
     * mode only the remaining-time text is updated, and with neither mode nothing is.
     */
    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        // Stored before inflating, because the inflate methods read the field rather than the
        // parameter.
        this.batteryInfo = batteryInfo
        if (useFragmentLayout) {
            inflateAnimationLayout(currentAnimationName)
        } else if (usePhotoLayout) {
            bindingPhotoAnimation.tvRemainTimePhotoAnimation.text = batteryInfo.remainingTime
        }
    }

    /**
     * Window flags come first. In photo mode the binding is inflated and attached before
     * setupPhotoAnimation, which writes into it and posts to timeHandler.
     */
    fun init() {
        setupWindowFlags()
        repeatCount = AppPref.instance.sharedPreferences.getInt(AppPref.REPEAT_COUNT, 0)
        alarmVolume = AppPref.instance.sharedPreferences.getInt(AppPref.ALARM_VOLUME, 80)
        if (usePhotoLayout) {
            bindingPhotoAnimation = LayoutPhotoAnimationScreenBinding.inflate(layoutInflater)
            setContentView(bindingPhotoAnimation.root)
            setupPhotoAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseActivity.setAppOpenAdAllowed(false)
        // On every release except API 26 the activity is fixed to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        timeHandler = Handler(mainLooper)

        //BATTERY POWER CONNECT / DISCONNECT RECEIVER
        val powerIntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_CONNECTED)
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // The filter includes POWER_CONNECTED, but the receiver ignores that action.
        registerReceiver(powerDisconnectReceiver, powerIntentFilter)

        // Runs before the battery receiver is registered, so the photo binding exists before the
        // first battery update can reach it.
        init()

        //BATTERY INFO RECEIVER AND LISTENER INITIALIZATION
        batteryInfoReceiver = BatteryReceiver(this, this)
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered soon after
        // registration. API 33 and above is given RECEIVER_EXPORTED; older releases take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        }
    }

    override fun onResume() {
        // Repeated on each resume, before the base class handles it.
        BaseActivity.setAppOpenAdAllowed(false)
        super.onResume()
    }

    override fun onDestroy() {
        // A disconnect has already unregistered the battery receiver; any other way out has not.
        unregisterReceiver(powerDisconnectReceiver)
        // Unregistering a receiver that is not registered throws, so the catch covers the case
        // where the disconnect path already did it.
        try {
            unregisterReceiver(batteryInfoReceiver)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * The completion callback has an empty body, so it has no effect here.
     */
    override fun onComplete() {

    }
}
