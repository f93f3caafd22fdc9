/*
 * The home screen of a battery charging animation app. It shows the live battery percentage from
 * battery-changed broadcasts and lets the user switch a charging-listener service on or off, but
 * only after the overlay permission is granted. It routes taps to the other screens and takes a
 * picked image through the crop screen into photo editing. It also picks a native or a banner ad
 * based on the free space left under the content. The result launchers are created as properties,
 * so they exist before onCreate. init then wires receivers, views, work, ads and permissions in a
 * fixed order.
 */
package com.jalsavan.batterycharginganimation.activities

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.datalayers.serverad.OnAdLoaded
import com.jalsavan.batterycharginganimation.notification.workmanager.NotificationWorkStart
import com.jalsavan.batterycharginganimation.service.ChargingStatusListenerService
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import com.yalantis.ucrop.UCrop
import app.binding.ActivityMainBinding
import app.listeners.BatteryInfoListener
import app.listeners.CompletionListener
import app.callbacks.PermissionCallback
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.BatteryInfo
import app.battery.BatteryReceiver
import app.dialogs.AdDataStorage
import utils.AdHelper
import app.dialogs.AppConstants
import app.dialogs.AppUtils
import app.dialogs.createWaitDialog
import app.dialogs.showAdFreePendingDialog
import app.dialogs.showInternetConnectionDialog
import app.dialogs.showPermissionDialog
import utils.PermissionHelper

@Suppress("DEPRECATION")
class MainActivity : BaseActivity(), View.OnClickListener, CompletionListener,
    PermissionCallback, BatteryInfoListener, OnAdLoaded {

    /**
     * Assigned only in inflateLayout. Every view access goes through it, so nothing in init may
     * touch views before the layout is inflated.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Created only after a successful crop in onActivityResult. The openEditPhoto coroutine
     * dismisses it once the editor has been launched.
     */
    private lateinit var waitDialog: Dialog
    /**
     * Fixed file URI under the app's images folder, used as the crop destination. Each crop writes
     * to the same selectedImage.jpg.
     */
    private var selectedImageUri: Uri? = null
    private lateinit var batteryInfoReceiver: BatteryReceiver
    /**
     * Runs the image copy off the main thread. openEditPhoto switches back to Main for UI work.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Case-insensitive manufacturer checks. Together with isRealme, this decides whether the extra
     * toolbar icon is shown and what onAllow opens.
     */
    private val isXiaomi = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    private val isRealme = Build.MANUFACTURER.equals("Realme", ignoreCase = true)
    private val notificationPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * Only the presence of the extra matters, not its value. When true, adLoad does not redirect
     * to DemoActivity.
     */
    private var fromDemo: Boolean = false

    /**
     * Latest snapshot pushed by BatteryReceiver through onBatteryInfoChanged.
     */
    private var batteryInfo: BatteryInfo? = null
    override fun getBatteryInfoListener(): BatteryInfoListener {
        return this
    }

    /**
     * Inflates through view binding and sets the content view here. Returning null means no layout
     * resource id is handed back.
     */
    override fun inflateLayout(): Int? {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    /**
     * fromDemo is read before loadAdDataIfNeeded because adLoad checks it. selectedImageUri is
     * built before any click listener can start a pick.
     */
    private fun init() {
        // Registers the first of two receivers for the battery-changed action. The second,
        // batteryReceiver, drives the progress bar.
        registerBatteryInfoReceiver()
        selectedImageUri = Uri.fromFile(File(getImageFilePath("selectedImage.jpg")))
        setupChargingSwitch()
        fromDemo = intent.hasExtra("comeFromDemo")
        setupClickListeners()
        setUpToolbar()
        scheduleNotificationWork()
        loadAdDataIfNeeded()
        checkPurchasePending()
        // The battery-changed broadcast is sticky, so registering delivers the current state at
        // once and fills the progress bar immediately.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        setDeviceDimensions()
        requestNotificationPermission()
    }

    private fun loadAdDataIfNeeded() {
        loadAdData()
    }

    @Suppress("DEPRECATION")
    private fun registerBatteryInfoReceiver() {
        // Unregistered in onDestroy inside a try.
        batteryInfoReceiver = BatteryReceiver(this, this)
        registerReceiver(batteryInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun setupClickListeners() {
        binding.tbMainScreen.ivRateHome.setOnClickListener(this)
        binding.tbMainScreen.ivEnd.setOnClickListener(this)
        binding.tbMainScreen.ivInApp.setOnClickListener(this)
        binding.clAdsFree.setOnClickListener(this)
        binding.clChargingAnimation.setOnClickListener(this)
        binding.clPhotoAnimation.setOnClickListener(this)
        binding.clDoodleAnimation.setOnClickListener(this)
        binding.clBatteryAlert.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        binding.tbMainScreen.ivInApp.visibility = View.VISIBLE
        binding.tbMainScreen.ivEnd.visibility = View.VISIBLE
        binding.tbMainScreen.ivRateHome.visibility = View.VISIBLE
        binding.tbMainScreen.ivIconForMi.setOnClickListener(this)
        binding.tbMainScreen.ivInApp.setImageResource(R.drawable.ic_by_add_free)
        binding.tbMainScreen.ivEnd.setImageResource(R.drawable.ic_setting)
        // Only Realme and Xiaomi devices get the icon that opens the permission dialog. On other
        // devices it is removed from layout.
        if (isRealme || isXiaomi) binding.tbMainScreen.ivIconForMi.visibility =
            View.VISIBLE else {
            binding.tbMainScreen.ivIconForMi.visibility = View.GONE
        }
    }

    private fun setupChargingSwitch() {
        // The saved preference is shown only while the service is running; otherwise the switch
        // keeps its layout default. The listener is attached after this assignment, so setting
        // isChecked here does not start the permission flow.
        if (isServiceRunning())
            binding.swBatteryService.isChecked =
                AppPref.instance.getValue(AppPref.CHARGING_ANIMATION_SERVICE, false)!!
        // Turning the switch on goes through the overlay permission flow. Turning it off clears
        // the preference, cancels the alarm work and stops the service.
        binding.swBatteryService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) requestOverlayPermission()
            else {
                AppPref.instance.setValue(AppPref.CHARGING_ANIMATION_SERVICE, false)
                cancelChargingAlarms()
                stopService(Intent(applicationContext, ChargingStatusListenerService::class.java))
            }
        }
    }

    /**
     * Below API 23 nothing happens here: the service is not started and the preference is not
     * saved.
     */
    private fun requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // On cancel the switch is set back to off. That fires the off branch of the switch
                // listener, which clears the preference and stops the service.
                PermissionHelper.showOverlayPermissionDialog(
                    context = this,
                    onEnable = {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:$packageName")
                        )
                        overlayPermissionLauncher.launch(intent)
                    },
                    onCancel = {
                        binding.swBatteryService.isChecked = false
                    }
                )
            } else {
                // startChargingService checks the permission again and may turn the switch back
                // off itself.
                startChargingService()
                AppPref.instance.setValue(AppPref.CHARGING_ANIMATION_SERVICE, true)
                val isPhotoDisabled =
                    AppPref.instance.getValue(
                        AppConstants.photoAnimationTypeKey,
                        AppConstants.disabledValue
                    ) == AppConstants.disabledValue

                // If the photo, doodle and charging animation types are all at disabledValue,
                // doodle is set to enabledValue. If any one is enabled, nothing changes.
                if (isPhotoDisabled) {
                    val isDoodleDisabled = AppPref.instance.getValue(AppConstants.doodleAnimationTypeKey, AppConstants.disabledValue) == AppConstants.disabledValue
                    if (isDoodleDisabled) {
                        val isChargingDisabled = AppPref.instance.getValue(AppConstants.chargingAnimationTypeKey, AppConstants.disabledValue) == AppConstants.disabledValue
                        if (isChargingDisabled) {
                            AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.enabledValue)
                        }
                    }
                }

            }
        }
    }

    /**
     * The result code is ignored and canDrawOverlays is checked again, because only the permission
     * state itself shows what the user chose. The rest matches the granted branch of
     * requestOverlayPermission.
     */
    private fun onOverlayPermissionResult(result: ActivityResult) {
        BaseActivity.isLaunching = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                binding.swBatteryService.isChecked = false
            } else {
                startChargingService()
                AppPref.instance.setValue(AppPref.CHARGING_ANIMATION_SERVICE, true)
                val isPhotoDisabled =
                    AppPref.instance.getValue(
                        AppConstants.photoAnimationTypeKey,
                        AppConstants.disabledValue
                    ) == AppConstants.disabledValue

                if (isPhotoDisabled) {
                    val isDoodleDisabled = AppPref.instance.getValue(AppConstants.doodleAnimationTypeKey, AppConstants.disabledValue) == AppConstants.disabledValue
                    if (isDoodleDisabled) {
                        val isChargingDisabled = AppPref.instance.getValue(AppConstants.chargingAnimationTypeKey, AppConstants.disabledValue) == AppConstants.disabledValue
                        if (isChargingDisabled) {
                            AppPref.instance.setValue(AppConstants.doodleAnimationTypeKey, AppConstants.enabledValue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Created during construction, since registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onOverlayPermissionResult(it)
        }

    /**
     * If the permission is missing, setting the switch to false fires its off branch, which also
     * stops the service and cancels the alarms.
     */
    private fun startChargingService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                binding.swBatteryService.isChecked = false
                AppPref.instance.setValue(AppPref.CHARGING_ANIMATION_SERVICE, false)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 on, a service started this way must call startForeground within
                    // the system time limit.
                    startForegroundService(
                        Intent(
                            applicationContext,
                            ChargingStatusListenerService::class.java
                        )
                    )
                } else {
                    startService(
                        Intent(
                            applicationContext,
                            ChargingStatusListenerService::class.java
                        )
                    )
                }
            }
        } else {
            startService(Intent(applicationContext, ChargingStatusListenerService::class.java))
        }
    }

    /**
     * Percentage uses integer division. For example, level 45 with scale 100 gives 45, and level
     * 90 with scale 200 also gives 45. A missing level counts as 0. Any exception, including
     * division by a zero scale, is swallowed and the views keep their last values.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    val batteryPct = level * 100 / scale
                    binding.progressBar.progress = batteryPct
                    binding.tvBatteryPercentage.text = "$batteryPct %"
                }
            } catch (ignored: Exception) {
            }
        }
    }


    /**
     * Compares each running service's class name with a string resource. From API 26 on,
     * getRunningServices returns only this app's own services, which is enough for this check.
     */
    @Suppress("DEPRECATION")
    fun isServiceRunning(): Boolean {
        val manager: ActivityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager
        manager.getRunningServices(Int.MAX_VALUE).forEach {
            if (it.service.className == getString(R.string.service_class_name))
                return true
        }
        return false
    }

    /**
     * Builds a one-time request whose delay is AppUtils.getWorkIntervalMinutes minutes. No unique
     * name is used, so each init enqueues a separate request.
     */
    private fun scheduleNotificationWork() {
        AppUtils.getWorkIntervalMinutes().let {
            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
                    .setInitialDelay(it, TimeUnit.MINUTES).build()
            val manager = WorkManager.getInstance(applicationContext)
            manager.enqueue(request)
        }
    }

    /**
     * Runs whether or not the ad loaded. If the activity was not opened from the demo and
     * IS_STATUS_CHANGED is true, it is replaced by DemoActivity.
     */
    override fun adLoad(isSuccess: Boolean) {
        if (!fromDemo) {
            if (AppPref.instance.getValue(AppPref.IS_STATUS_CHANGED, false)!!) {
                startActivity(Intent(this@MainActivity, DemoActivity::class.java))
                finish()
            }
        }
    }

    private fun pickImage() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        pickImageLauncher.launch(photoPickerIntent)
    }

    // Opens the cropper for the picked image, sized to the full screen including system bars
    private fun onPickImageResult(result: ActivityResult) {
        // Resets the shared launch flag first, so it is cleared even when the pick is cancelled.
        BaseActivity.isLaunching = false
        if (result.resultCode == RESULT_OK) {
            val imageUri = result.data?.data
            if (imageUri != null) {
                // The MIME type is checked through the content resolver. Picks that are not images
                // are dropped silently.
                val type = applicationContext.contentResolver.getType(imageUri)
                if (type != null && type.startsWith("image/")) {
                    val destinationUri = selectedImageUri
                    if (destinationUri != null) {
                        // The aspect ratio covers the whole physical screen. For example, width
                        // 1080 with height 2200, a 63 px status bar and a 126 px navigation bar
                        // gives 1080:2389.
                        UCrop.of(imageUri, destinationUri)
                            .withAspectRatio(
                                AppConstants.screenWidth.toFloat(),
                                AppConstants.screenHeight + getStatusBarHeight() + getNavigationBarHeight()
                            )
                            .start(this@MainActivity)
                    }
                }
            }
        }
    }

    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPickImageResult(it)
        }

    /**
     * UCrop.start(activity) returns its result through this legacy callback with REQUEST_CROP, not
     * through a result launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = if (data != null) UCrop.getOutput(data) else null
            waitDialog = createWaitDialog(this)
            waitDialog.show()
            if (resultUri != null) {
                openEditPhoto(resultUri)
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            UCrop.getError(data)
        }
    }

    /**
     * Copies the cropped file to a temp location on the Default dispatcher. Then, on Main, it
     * passes that path to EditPhotoActivity. The wait dialog is closed only after the launch, and
     * its dismiss is wrapped because the window may already be gone.
     */
    private fun openEditPhoto(uri: Uri) {
        scope.launch {
            var path = uri.path
            path = AdDataStorage.copyImageToTemp(this@MainActivity, path!!)
            withContext(Dispatchers.Main) {
                val intent = Intent(this@MainActivity, EditPhotoActivity::class.java)
                intent.putExtra(
                    AppConstants.selectedImagePathExtra, path
                )
                editPhotoLauncher.launch(intent)
                try {
                    waitDialog.dismiss()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * The editor and settings results carry no data used here; they only reset the launch flag.
     */
    private val editPhotoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.isLaunching = false
        }

    private val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            BaseActivity.isLaunching = false
        }

    /**
     * Either condition hides both ad-free entries: ads already removed, or IS_FROM_PLAY_STORE not
     * set. They are never shown again in this activity instance.
     */
    override fun onResume() {
        this@MainActivity.showBanner()
        if (AppPref.instance.getValue("REMOVE_ADS_KEY", false)!!) {
            binding.tbMainScreen.ivInApp.visibility = View.GONE
            binding.clAdsFree.visibility = View.GONE
        }
        if (!AppPref.instance.getValue("IS_FROM_PLAY_STORE", false)!!) {
            binding.tbMainScreen.ivInApp.visibility = View.GONE
            binding.clAdsFree.visibility = View.GONE
        }
        super.onResume()
    }

    /**
     * Back opens ExitActivity instead of finishing this screen directly.
     */
    override fun onBackPressed() {
        openActivity(Intent(this@MainActivity, ExitActivity::class.java))
    }

    /**
     * batteryReceiver is unregistered unguarded. batteryInfoReceiver is wrapped, so a failed
     * unregister there does not stop teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
        try {
            unregisterReceiver(batteryInfoReceiver)
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.clPhotoAnimation -> {
                pickImage()
            }

            R.id.clChargingAnimation -> {
                openChargingAnimation()
            }

            R.id.clBatteryAlert -> {
                openBatteryAlert()
            }

            R.id.ivInApp, R.id.clAdsFree -> {
                onRemoveAdsClicked()
            }

            R.id.ivIconForMi -> {
                showPermissionDialog(this, this)
            }

            R.id.clDoodleAnimation -> {
                openDoodleList()
            }

            R.id.ivEnd -> {
                openSettings()
            }

            R.id.ivRateHome -> {
                this@MainActivity.showRateAppDialog()
            }
        }
    }

    /**
     * AppUtils.isAdFreeEnabled decides between the purchase dialog, which starts the purchase on
     * confirm, and the internet connection dialog.
     */
    private fun onRemoveAdsClicked() {
        if (isFinishing) return
        if (AppUtils.isAdFreeEnabled(this))
            showDialogBuyAdFree(this) {
                this.startPurchase()
            }
        else
            showInternetConnectionDialog()
    }

    /**
     * onClick calls this no-argument member, which wins over the imported extension. Inside, the
     * two-argument call resolves to the imported function, with rating as its callback.
     */
    private fun showRateAppDialog() {
        showRateAppDialog(this) {
            AppUtils.rateApp(this)
        }
    }

    private fun openSettings() {
        openActivity(Intent(this, SettingActivity::class.java))
    }

    private fun openDoodleList() {
        startActivity(
            Intent(this@MainActivity, DoodleListActivity::class.java)
        )
    }

    private fun openChargingAnimation() {
        startActivity(
            Intent(
                this@MainActivity,
                ChargingAnimationActivity::class.java
            )
        )
    }

    private fun openBatteryAlert() {
        startActivity(
            Intent(
                this@MainActivity,
                BatteryAlertActivity::class.java
            )
        )
    }

    /**
     * Tag 0 is always cancelled, then tags 1 to REPEAT_COUNT. For example, a count of 0 cancels
     * only tag 0, and a count of 3 cancels tags 0 to 3. The array holds five tags, so REPEAT_COUNT
     * must be at most 4.
     */
    private fun cancelChargingAlarms() {
        val workTags = arrayOf(
            getString(R.string.CHARGING_ALARM_ALERT_WORK_0),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_1),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_2),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_3),
            getString(R.string.CHARGING_ALARM_ALERT_WORK_4)
        )
        AppPref.instance.setValue(AppPref.ALARM_WORK_MANAGER_WORKING, false)
        WorkManager.getInstance(applicationContext)
            .cancelAllWorkByTag(workTags[0])
        for (i in 1..AppPref.instance.getValue(
            AppPref.REPEAT_COUNT,
            0
        )!!) {
            WorkManager.getInstance(applicationContext).cancelAllWorkByTag(workTags[i])
        }
    }

    /**
     * Returns a path under files/imagesFolder. The directory is created if absent, but the file
     * itself is not.
     */
    private fun getImageFilePath(imageName: String): String {
        val dir =
            File(filesDir.absolutePath + "/" + AppConstants.imagesFolder)
        if (!dir.mkdirs()) {
            dir.mkdirs()
        }
        return dir.absolutePath + File.separator + imageName
    }

    /**
     * Reapplies the banner and ad-free visibility, then checks for a pending purchase again.
     */
    override fun onComplete() {
        showBanner()
        if (AppPref.instance.getValue("REMOVE_ADS_KEY", false)!!) {
            binding.tbMainScreen.ivInApp.visibility = View.GONE
            binding.clAdsFree.visibility = View.GONE
        }
        checkPurchasePending()
    }

    private fun checkPurchasePending() {
        if (AppPref.instance.getValue("IS_PURCHASE_PENDING", false)!!) {
            showAdFreePendingDialog()
        }
    }

    /**
     * When ads are off, the container is hidden and no layout listener is added.
     */
    private fun showBanner() {
        if (AdHelper.shouldShowAds()) {
            this@MainActivity.addBannerLayoutListener()
        } else binding.rlAds.adContainer.visibility = View.GONE
    }

    // Shows a native ad when the free space below the content is large enough, otherwise a banner
    private fun addBannerLayoutListener() {
        // The listener removes itself on its first call, so each showBanner measures the layout
        // only once. Old ad views are cleared first. For example, root 2000, toolbar 150, content
        // 1400 and smallPadding 16 leave 434 px; if the native ad height is 400, a native ad
        // loads.
        binding.rlAds.adContainer.removeAllViews()
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val screenHeight = binding.rootLayout.height
                val tbHeight = binding.tbMainScreen.toolbar.height
                val contentHeight = binding.clMain.height
                val extraSpace =
                    screenHeight - tbHeight - contentHeight - resources.getDimension(R.dimen.smallPadding)
                if (extraSpace > resources.getDimensionPixelSize(R.dimen.approx_native_ads_height)) {
                    AdHelper.loadNativeAd(
                        this@MainActivity,
                        binding.rlAds.adContainer
                    )
                } else {
                    AdHelper.loadBannerAd(
                        this@MainActivity,
                        binding.rlAds.adContainer
                    )
                }
            }
        })
    }

    /**
     * Stored in dp, not pixels. For example, 1080 px at density 2.75 is stored as about 392.7.
     */
    private fun setDeviceDimensions() {
        AppPref.instance.setValue(
            AppPref.DEVICE_WIDTH,
            resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.density
        )
        AppPref.instance.setValue(
            AppPref.DEVICE_HEIGHT,
            resources.displayMetrics.heightPixels.toFloat() / resources.displayMetrics.density
        )
    }

    /**
     * On Xiaomi this targets the auto-start management screen, and on Realme this app's details
     * settings. The result only resets the launch flag.
     */
    override fun onAllow() {
        val intent = Intent()
        if (isXiaomi) {
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
        } else {
            if (isRealme) {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.parse("package:$packageName")
            }
        }
        appSettingsLauncher.launch(intent)
    }

    /**
     * From API 30 on, the status bar height comes from live window insets, and 0 is returned while
     * the window has no insets yet. Older versions read the system status_bar_height dimension,
     * falling back to 0 if it is not found.
     */
    private fun getStatusBarHeight(): Float {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rootWindowInsets = window.decorView.rootWindowInsets ?: return 0f
            val insets =
                rootWindowInsets.getInsets(WindowInsets.Type.statusBars()) ?: return 0f
            result = insets.top
        } else {
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) result = resources.getDimensionPixelSize(id)
        }
        return result.toFloat()
    }

    /**
     * Same approach as getStatusBarHeight, using the bottom navigation bar inset or the system
     * navigation_bar_height dimension.
     */
    private fun getNavigationBarHeight(): Float {
        var result = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rootWindowInsets = window.decorView.rootWindowInsets ?: return 0f
            val insets =
                rootWindowInsets.getInsets(WindowInsets.Type.navigationBars()) ?: return 0f
            result = insets.bottom
        } else {
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) result = resources.getDimensionPixelSize(id)
        }
        return result.toFloat()
    }

    /**
     * Asks for the permission only on API 33 and above, and only when it is not already granted.
     * 1234 is the request code.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionHelper.hasPermissions(this, notificationPermissions)) {
                PermissionHelper.requestPermissions(
                    this,
                    notificationPermissions,
                    1234
                )
            }
        }
    }

    /**
     * Keeps the latest snapshot delivered by BatteryReceiver.
     */
    override fun onBatteryInfoChanged(batteryInfo: BatteryInfo) {
        this.batteryInfo = batteryInfo
    }


    private fun loadAdData() {
        loadServerAdData(this)
    }
}
