package com.jalsavan.batterycharginganimation

import android.os.Looper
import app.dialogs.AppConstants
import com.common.module.storage.AppPref
import com.jalsavan.batterycharginganimation.activities.BaseActivity
import com.jalsavan.batterycharginganimation.application.BaseApplication
import com.module.activities.ExitActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndGoingToTheBackgroundClearsAppOpen() {
        TestSupport.startProviders()
        assertTrue(TestSupport.context() is BaseApplication)
        assertTrue(AppConstants.screenWidth > 0 && AppConstants.screenHeight > 0)
        AppPref.instance.setValue(AppPref.IS_APP_OPEN, true)
        BaseActivity.launchState.flag = false

        Robolectric.buildActivity(ExitActivity::class.java).setup().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertFalse(AppPref.instance.getValue(AppPref.IS_APP_OPEN, true)!!)
        assertTrue(BaseActivity.launchState.flag)
    }
}
