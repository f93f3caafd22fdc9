/*
 * Builds a Retrofit client on each call from the stored base URL, or from the resource default,
 * and requests the app's ads by its package name. The listener hears exactly once: false for a bad
 * URL, an empty body or a network failure, and true after the answer is stored. On success the
 * body is turned back into JSON with Gson and written whole, and IS_STATUS_CHANGED is set from
 * whether changeStatus is present. On failure the stored file and flag keep their earlier values.
 */
package com.jalsavan.batterycharginganimation.datalayers.serverad

import android.content.Context
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.common.module.utils.writeDataToFile
import com.google.gson.Gson
import com.jalsavan.batterycharginganimation.R
import com.jalsavan.batterycharginganimation.datalayers.retrofit.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads the server-ad data: the answer is stored as JSON where readDataFromFile reads it, and
 * isStatusChanged says whether it carries a changed status for DemoActivity.
 */
object ServerAdLoader {
    /** Preference that points the loader at another server; R.string.ad_server_url otherwise. */
    const val AD_SERVER_URL = "AD_SERVER_URL"

    fun load(context: Context, listener: OnAdLoaded) {
        val baseUrl = AppPref.instance.getValue(AD_SERVER_URL, context.getString(R.string.ad_server_url))!!
        // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one that does
        // not end in a slash, and that counts as a failed load.
        val api = try {
            Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface::class.java)
        } catch (e: IllegalArgumentException) {
            listener.adLoad(false)
            return
        }
        api.getServerAdsUsingAppKey(context.packageName).enqueue(object : Callback<AdDataResponse> {
            override fun onResponse(call: Call<AdDataResponse>, response: Response<AdDataResponse>) {
                // Retrofit gives a null body for an error status, so HTTP errors take the false
                // path too.
                val body = response.body()
                if (body == null) {
                    listener.adLoad(false)
                    return
                }
                // The file is written before the listener hears true, so a reader called from
                // adLoad sees the new data.
                writeDataToFile(context, Gson().toJson(body))
                AppPref.instance.setValue(AppPref.IS_STATUS_CHANGED, body.changeStatus != null)
                listener.adLoad(true)
            }

            override fun onFailure(call: Call<AdDataResponse>, t: Throwable) {
                listener.adLoad(false)
            }
        })
    }
}
