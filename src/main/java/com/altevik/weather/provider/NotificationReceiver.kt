package com.altevik.weather.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.altevik.weather.view.EWMainActivity

class NotificationReceiver {
    /**
     * Registered by App for DJWLZS_MAIN_NOTIFICATION_ACTION (a tap on the app's notification):
     * brings the main screen to the front.
     */
    class RemoteViewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            context.startActivity(
                Intent(context, EWMainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            )
        }
    }
}
