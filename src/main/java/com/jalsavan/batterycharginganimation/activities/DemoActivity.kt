/*
 * Shows a promotional screen built from ad data JSON read from a local file: a logo, a description
 * and a button whose text may carry two labels. The button opens the store URL from the same data.
 * Skip opens MainActivity with a flag and closes this screen.
 */
package com.jalsavan.batterycharginganimation.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.bumptech.glide.Glide
import com.common.module.model.AdDataResponse
import com.google.gson.Gson
import com.jalsavan.batterycharginganimation.R
import app.binding.ActivityDemoBinding
import com.common.module.utils.readDataFromFile
import app.listeners.CompletionListener

class DemoActivity : BaseActivity(), CompletionListener,OnClickListener {
    private lateinit var binding: ActivityDemoBinding
    private lateinit var adData: AdDataResponse

    override fun getBatteryInfoListener(): CompletionListener {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        val adDataString: String? = readDataFromFile(this)
        adData = Gson().fromJson(adDataString, AdDataResponse::class.java)
        val changeStatus = adData.changeStatus
        // Exceptions thrown while starting the image load are caught, so the text fields and
        // listeners below are still set.
        try {
            Glide.with(this@DemoActivity).load(changeStatus?.appLogo)
                .into(binding.ivLogo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.tvDescription.text = changeStatus?.description
        // buttonText is split on "##" to fill two labels: "New app##Install" gives the name New
        // app and the button Install. Trailing empty pieces are dropped, so "Install##" yields a
        // single piece, and the whole raw text goes to the button.
        val splitData: Array<String>? = changeStatus?.buttonText?.split(
            "##".toRegex()
        )?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        if (splitData != null && splitData.size == 2) {
            binding.tvName.text = splitData[0]
            binding.tvNavigate.text = splitData[1]
        } else {
            binding.tvNavigate.text = changeStatus?.buttonText
        }
        setClickListeners()
    }

    private fun openUrl(url: String?) {
        if (url != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    private fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("comeFromDemo", true)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    private fun setClickListeners() {
        binding.tvNavigate.setOnClickListener(this)
        binding.tvSkip.setOnClickListener(this)
    }

    override fun inflateLayout(): Int? {
        binding = ActivityDemoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        return null
    }

    override fun onBackPressed() {
        // Back closes this activity and the ones below it in the task that share its affinity,
        // instead of returning to an earlier screen.
        finishAffinity()
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.tvNavigate->{
                openUrl(adData.changeStatus?.playStoreUrl)
            }

            R.id.tvSkip->{
                openMainScreen()
            }
        }
    }

    override fun onComplete() {}
}
