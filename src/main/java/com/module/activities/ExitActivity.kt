/*
 * Shows a full-screen exit confirmation. No, or Back, closes only this screen. Yes sends an
 * IsHomeClickTrue broadcast and then finishes every activity in the task affinity. On each resume,
 * unless REMOVE_ADS_KEY is set, the screen rereads cached ad JSON and keeps the first entry's
 * category ads in lstAdsThisCategory.
 */
package com.module.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.common.module.model.AdData
import com.common.module.model.AdDataResponse
import com.common.module.model.AdsOfThisCategory
import com.common.module.storage.AppPref
import com.common.module.utils.readDataFromFile
import com.google.gson.Gson
import com.module.databinding.ActivityExitBinding

class ExitActivity : AppCompatActivity() {

    private lateinit var binding: ActivityExitBinding
    private var adDataResponse: AdDataResponse? = null
    private var lstAdsThisCategory: List<AdsOfThisCategory> = ArrayList()

    /**
     * Parses the file text with Gson into AdDataResponse. A null or empty read skips parsing and
     * leaves the earlier response and list as they were.
     */
    private fun getServerData() {
        val stringData = readDataFromFile(this)
        if (!TextUtils.isEmpty(stringData)) {
            adDataResponse = Gson().fromJson(stringData, AdDataResponse::class.java)
            // A missing or empty data list, or a first entry without adsOfThisCategory, leaves the
            // list empty.
            val data: ArrayList<AdData> = adDataResponse?.data ?: return
            lstAdsThisCategory = data.firstOrNull()?.adsOfThisCategory ?: ArrayList()
        }

    }

    private fun initView() {
        binding.btnNo.setOnClickListener {
            finish()
        }
        binding.btnYes.setOnClickListener {

            sendBroadcast(Intent("IsHomeClickTrue"))

            finishAffinity()
        }

    }

    /**
     * Back closes only this screen, the same as the No button, so it never triggers the exit
     * broadcast.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

    }

    /**
     * The ad data is reloaded on every resume rather than once in onCreate, so changes to the
     * cached file are picked up when the screen returns.
     */
    override fun onResume() {

        val removeAds =
            AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)

        if (removeAds.not()) {
            getServerData()
        }
        super.onResume()
    }
}
