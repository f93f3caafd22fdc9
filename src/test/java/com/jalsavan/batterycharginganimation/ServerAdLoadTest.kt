package com.jalsavan.batterycharginganimation

import adserver.AdDataServer
import com.common.module.storage.AppPref
import com.common.module.utils.readDataFromFile
import com.jalsavan.batterycharginganimation.activities.DemoActivity
import com.jalsavan.batterycharginganimation.activities.MainActivity
import com.jalsavan.batterycharginganimation.datalayers.serverad.OnAdLoaded
import com.jalsavan.batterycharginganimation.datalayers.serverad.ServerAdLoader
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerAdLoadTest {
    private var server: AdDataServer? = null

    @Before
    fun setUp() {
        TestSupport.initWorkManager()
        TestSupport.sendStickyBattery(50)
    }

    @After
    fun tearDown() {
        server?.close()
    }

    private fun serve(json: String) {
        val file = File.createTempFile("ads", ".json").apply { writeText(json); deleteOnExit() }
        server = AdDataServer(file, 0)
        AppPref.instance.setValue(ServerAdLoader.AD_SERVER_URL, server!!.baseUrl)
    }

    private fun load(): Boolean? {
        var loaded: Boolean? = null
        ServerAdLoader.load(TestSupport.context(), object : OnAdLoaded {
            override fun adLoad(isSuccess: Boolean) {
                loaded = isSuccess
            }
        })
        TestSupport.idleUntil { loaded != null }
        return loaded
    }

    @Test
    fun changedStatusOpensDemoActivity() {
        serve("""{"changeStatus":{"description":"New app","buttonText":"Try##Go","playStoreUrl":"https://example.org"},
            "data":[{"adsOfThisCategory":[]}]}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = shadowOf(controller.get().application)
        TestSupport.idleUntil { controller.get().isFinishing }
        assertTrue(AppPref.instance.getValue("isStatusChanged", false)!!)
        assertTrue(readDataFromFile(controller.get())!!.contains("New app"))
        assertEquals(DemoActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun unchangedStatusStaysOnMainActivity() {
        serve("""{"data":[{"adsOfThisCategory":[]}]}""")
        val loaded = load()
        assertEquals(true, loaded)
        assertFalse(AppPref.instance.getValue("isStatusChanged", true)!!)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idleUntil(1500) { activity.isFinishing }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun failedLoadStoresNothing() {
        AppPref.instance.setValue(ServerAdLoader.AD_SERVER_URL, "http://localhost:1/")
        val loaded = load()
        assertEquals(false, loaded)
        assertNull(readDataFromFile(TestSupport.context()))
    }
}
