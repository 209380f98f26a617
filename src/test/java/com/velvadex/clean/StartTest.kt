/*
 * Runs the launch path: the manifest's launcher Activity, its permission request through
 * PermissionRequestActivity, and the timed jump to MainActivity. Time passes only by advancing the
 * main looper's clock, so the splash delays are checked to the millisecond.
 */
package com.velvadex.clean

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import app.core.base.util.KvStore
import com.velvadex.clean.ui.MainActivity
import com.velvadex.clean.ui.SplashActivity
import common.lib.permission.PermissionRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper by ms, running every message that falls due in that span.
     */
    private fun passMillis(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun launcherAsksForPermissionsThenOpensMainActivity() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is taken from the manifest's launch intent rather than named, so the test
        // checks which Activity really launches.
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(type, launch).setup().get()
        println("screen: ${splash.javaClass.simpleName}")
        assertEquals(SplashActivity::class.java, splash.javaClass)
        assertTrue(KvStore.store().decodeBool("launched", false))

        val request = shadowOf(splash).nextStartedActivity
        val helper = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        val asked = shadowOf(helper).lastRequestedPermission
        assertEquals(
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
            asked.requestedPermissions.toList()
        )
        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        // Both denied; the splash is expected to log once under dev and still carry on.
        helper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied)
        assertEquals(1, ShadowLog.getLogsForTag("dev").size)

        // 1500 ms is enough for the jump even after a denial, and the splash finishes itself.
        passMillis(1500)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        println("screen: ${main.javaClass.simpleName}")
    }

    @Test
    fun pauseCancelsTheJumpAndResumeRestartsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Permissions are granted, so the 1500 ms wait starts at setup; pausing at 1000 ms must
        // cancel it, since another 1000 ms pass with no jump.
        passMillis(1000)
        controller.pause()
        passMillis(1000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)

        controller.resume()
        // After resume the full 1500 ms runs again: nothing at 1499 ms, the jump at 1500. Keeping
        // the 500 ms left before the pause would have jumped earlier.
        passMillis(1499)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        passMillis(1)
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }
}
