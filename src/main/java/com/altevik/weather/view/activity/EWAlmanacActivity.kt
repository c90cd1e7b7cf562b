/*
 * A bare activity whose only content is EWAlmanacFragment, started through the companion helper.
 */
package com.altevik.weather.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.altevik.weather.view.fragment.EWAlmanacFragment

/**
 * 黄历: hosts EWAlmanacFragment; opened from the calendar tab's 宜忌 line.
 */
class EWAlmanacActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts the activity from the given context with no extra flags.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EWAlmanacActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, EWAlmanacFragment()).commit()
        }
    }
}
