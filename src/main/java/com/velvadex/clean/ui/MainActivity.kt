/*
 * Shows the app name centred in a TextView built in code, with no layout file; StartTest expects
 * it after the splash.
 */
package com.velvadex.clean.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvadex.clean.R

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.app_name)
            gravity = Gravity.CENTER
        })
    }
}
