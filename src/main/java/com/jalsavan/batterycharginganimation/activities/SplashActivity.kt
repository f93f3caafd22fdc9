/*
 * Extends AppCompatActivity rather than BaseActivity, so none of that class's hooks run here:
 * IS_APP_OPEN is not written and the overlay is not hidden. One runnable is posted with a
 * two-second delay; it opens MainActivity and finishes this screen.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivitySplashBinding

/**
 * The launcher screen: shows the app version, then opens MainActivity after a short delay.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val SPLASH_DELAY_MS = 2000L
    }

    private lateinit var binding: ActivitySplashBinding
    /**
     * Bound to the main looper, so the delayed open runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val openMainRunnable = Runnable { openMainScreen() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvAppVersion.text = getAppVersion()
        handler.postDelayed(openMainRunnable, SPLASH_DELAY_MS)
    }

    /**
     * The two-argument getPackageInfo is deprecated on newer Android versions, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    private fun getAppVersion(): String {
        return try {
            // A null versionName shows as an empty label, and a missing package falls back to
            // empty as well.
            packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    private fun openMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing keeps back navigation from returning to the splash screen.
        finish()
    }

    override fun onDestroy() {
        // A splash left before the delay ends does not open MainActivity afterwards.
        handler.removeCallbacks(openMainRunnable)
        super.onDestroy()
    }
}
