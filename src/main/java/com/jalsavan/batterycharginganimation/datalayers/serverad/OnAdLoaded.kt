/*
 * Callback reporting whether an ad load succeeded.
 */
package com.jalsavan.batterycharginganimation.datalayers.serverad

interface OnAdLoaded {
    fun adLoad(isSuccess: Boolean)
}
