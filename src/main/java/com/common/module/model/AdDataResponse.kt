/*
 * Models shaped for Gson from the ad server's reply; every field is nullable because Gson leaves
 * absent keys null.
 */
package com.common.module.model

/** The ad-data server's answer to /app/getAds, parsed by Gson. */
class AdDataResponse {
    var data: ArrayList<AdData>? = null
    /**
     * ServerAdLoader takes a non-null changeStatus to mean the status changed.
     */
    var changeStatus: ChangeStatus? = null
}

/** The promotion that DemoActivity shows once the server's status changed. */
class ChangeStatus {
    var appLogo: String? = null
    var description: String? = null
    var buttonText: String? = null
    var playStoreUrl: String? = null
}

class AdData {
    var adsOfThisCategory: List<AdsOfThisCategory>? = null
}

class AdsOfThisCategory
