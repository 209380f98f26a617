package common.lib.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager

private var descriptions: List<String> = emptyList()
private var permissions: List<String> = emptyList()

// Called with the system's answer by PermissionRequestActivity.
internal var pendingResult: ((denied: List<String>, canIgnore: Boolean) -> Unit)? = null

/**
 * descList[i] explains permissionList[i].
 */
fun configurePermissions(descList: List<String>, permissionList: List<String>) {
    descriptions = descList
    permissions = permissionList
}

/**
 * Asks the system for the configured permissions that are not granted yet, after a dialog with
 * their descriptions when showDesc is set. canIgnore is true when a denied permission can no
 * longer be asked for.
 */
fun checkAndRequestPermissions(
    activity: Activity,
    showDesc: Boolean,
    onDenied: () -> Unit = {},
    onResult: (denied: List<String>, canIgnore: Boolean) -> Unit
) {
    val missing = permissions.indices.filter {
        activity.checkSelfPermission(permissions[it]) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        onResult(emptyList(), false)
        return
    }
    val request = {
        pendingResult = { denied, canIgnore ->
            if (denied.isNotEmpty()) onDenied()
            onResult(denied, canIgnore)
        }
        activity.startActivity(
            Intent(activity, PermissionRequestActivity::class.java)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.map { permissions[it] }.toTypedArray())
        )
    }
    if (showDesc) {
        AlertDialog.Builder(activity)
            .setMessage(missing.mapNotNull { descriptions.getOrNull(it) }.joinToString("\n"))
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ -> request() }
            .show()
    } else {
        request()
    }
}
