package common.lib.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * A screen without content that asks the system for the permissions it is given, so that any
 * Activity gets the answer through checkAndRequestPermissions.
 */
class PermissionRequestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            requestPermissions(intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray(), REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        val canIgnore = denied.any { !shouldShowRequestPermissionRationale(it) }
        val result = pendingResult
        pendingResult = null
        finish()
        result?.invoke(denied, canIgnore)
    }

    companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        private const val REQUEST_CODE = 1
    }
}
