/*
 * Retrofit endpoint that fetches ad configuration for an app key; the caller executes the returned
 * Call.
 */
package com.jalsavan.batterycharginganimation.datalayers.retrofit

import com.common.module.model.AdDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    @GET("/app/getAds")
    fun getServerAdsUsingAppKey(@Query("appKey") appKey: String): Call<AdDataResponse>
}
