package com.module.activities

import com.jalsavan.batterycharginganimation.TestSupport
import com.common.module.utils.writeDataToFile
import com.module.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitActivityTest {
    @Test
    fun yesSendsHomeClickAndFinishesTheTask() {
        val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnYes).performClick()
        val sent = shadowOf(TestSupport.context() as android.app.Application).broadcastIntents
        assertEquals("IsHomeClickTrue", sent.last().action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cachedAdDataWithoutEntriesStillOpensTheScreen() {
        listOf("{}", """{"data":[]}""", """{"data":[{}]}""").forEach {
            writeDataToFile(TestSupport.context(), it)
            val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
            assertFalse(it, activity.isFinishing)
        }
    }

    @Test
    fun noOnlyFinishes() {
        val activity = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnNo).performClick()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(TestSupport.context() as android.app.Application).broadcastIntents
            .none { it.action == "IsHomeClickTrue" })
    }
}
