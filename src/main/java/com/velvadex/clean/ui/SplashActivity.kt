/*
 * Shows the splash layout, records in the key-value store that the app has launched, and registers
 * storage and phone permissions with their descriptions before requesting them. Each resume
 * schedules a 1.5-second jump to MainActivity, and each pause cancels it, so the timer restarts
 * whenever the screen returns.
 */
package com.velvadex.clean.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velvadex.clean.R
import common.lib.permission.checkAndRequestPermissions
import common.lib.permission.configurePermissions
import app.core.base.util.KvStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity: AppCompatActivity() {


    /**
     * Pending delayed navigation, kept so pause and resume can cancel it; null until the first
     * resume.
     */
    private var jumpJob: Job? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 记录应用已启动过
        KvStore.store().encode("launched", true)

        // 权限说明与权限按顺序一一对应
        configurePermissions(
            listOf(
                getString(R.string.permission_desc_write_external_storage),
                getString(R.string.permission_desc_phone)
            ),
            listOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"
            )
        )
        checkAndRequestPermissions(this, false, {
            Log.e("dev", "MainActivity->onCreate->第25行:被拒绝了")
        }) { unPermissions, _ ->
        }
    }

    override fun onPause() {
        super.onPause()
        jumpJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // Cancel any earlier job before replacing it, so two jumps are never pending at once.
        jumpJob?.cancel()
        // Launched in lifecycleScope, so destroying the activity also cancels the jump.
        jumpJob = lifecycleScope.launch {
            delay(1_500L)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }

    }
}
