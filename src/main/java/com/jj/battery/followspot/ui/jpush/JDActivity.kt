/*
 * Subclasses the JPush DActivity without adding behavior, because both overrides only delegate to
 * the superclass implementation.
 */
package com.jj.battery.followspot.ui.jpush

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.service.DActivity

class JDActivity : DActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }

}
