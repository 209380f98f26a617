/*
 * Drives the permission flow from a plain Activity through askPermissions: the description dialog
 * is agreed to, PermissionRequestActivity is built from the recorded intent, and the system's
 * answer is handed to it directly. The tests check which permissions are asked, whether the
 * continuation runs, and what follows a denial.
 */
package app.core.common.permission

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import common.lib.permission.PermissionRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionKtTest {
    /**
     * A fresh Activity for each test, with no permission granted unless the test grants it on the
     * application shadow.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun everythingGrantedGoesStraightOn() {
        // With both permissions granted nothing is missing, so the continuation runs at once and
        // no request screen starts.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        var next = false
        activity.askPermissions { next = true }
        assertTrue(next)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Agrees in the dialog, then answers the system's request; with rationale false a denial is final. */
    private fun agreeAndAnswer(results: IntArray, rationale: Boolean): List<String> {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog delivers its button click through the main looper, so the request screen is
        // started only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivity
        val helper = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        val asked = shadowOf(helper).lastRequestedPermission
        // Set before the answer, because canIgnore is computed from
        // shouldShowRequestPermissionRationale on the denied permissions.
        asked.requestedPermissions.forEach { shadowOf(helper.packageManager).setShouldShowRequestPermissionRationale(it, rationale) }
        helper.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
        return asked.requestedPermissions.toList()
    }

    @Test
    fun finalDenialOpensTheAppSettings() {
        var next = false
        activity.askPermissions { next = true }
        // Denied then granted with no rationale gives denied = [WRITE_EXTERNAL_STORAGE] and
        // canIgnore = true, so the settings route is expected instead of the continuation.
        val asked = agreeAndAnswer(intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED), false)
        // Both were missing, and the request keeps their configured order.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION), asked)
        assertFalse(next)
        assertEquals("请打开对应权限", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1122, settings.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals("package:${activity.packageName}", settings.intent.dataString)
    }

    @Test
    fun denialThatCanBeAskedAgainStops() {
        var next = false
        activity.askPermissions { next = true }
        // Both denied with rationale true: no denied permission lacks a rationale, so canIgnore is
        // false and neither a toast nor the continuation follows.
        agreeAndAnswer(IntArray(2) { PackageManager.PERMISSION_DENIED }, true)
        assertFalse(next)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
