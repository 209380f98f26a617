/*
 * Asks for storage and fine-location permissions through the shared helper, runs toNext once none
 * is denied, and opens the app's settings page when denials remain and canIgnore is set.
 */
package app.core.common.permission

import common.lib.permission.checkAndRequestPermissions
import common.lib.permission.configurePermissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import com.velvadex.clean.R

fun Activity.askPermissions(
    onAgreeBtn: () -> Unit = {},
    toNext: () -> Unit
) {
    // Descriptions follow the same order as the permissions below: storage first, then location.
    val descList = listOf(
        getString(R.string.permission_desc_write_external_storage),
        getString(R.string.permission_desc_location)
    )
    val permissionList = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    configurePermissions(descList, permissionList)

    checkAndRequestPermissions(this, true) { deniedList, canIgnore ->
        if (deniedList.isEmpty()) {
            toNext()
        } else {
            // With denials left and canIgnore false, nothing runs and the caller gets no callback.
            if (canIgnore) {
                openAppSettings()
            }
        }
    }
}

fun Activity.openAppSettings() {
    Toast.makeText(applicationContext, "请打开对应权限", Toast.LENGTH_LONG).show()

    val requestCode = 1122
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    startActivityForResult(intent, requestCode)
}
