// Stands in for XXPermissions' com.hjq.permissions.XXPermissions (getActivity XXPermissions library):
// permissions already held go to onGranted; the others are asked of the system through the
// activity's ActivityResultRegistry and reported to onGranted / onDenied.
package com.hjq.permissions

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val activity: ComponentActivity) {

    private val permissions = mutableListOf<String>()

    fun permission(permission: String): XXPermissions {
        permissions.add(permission)
        return this
    }

    fun request(callback: OnPermissionCallback) {
        val held = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        val missing = permissions - held.toSet()
        if (missing.isEmpty()) {
            callback.onGranted(held.toMutableList(), true)
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + requests.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val denied = missing.filter { result[it] != true }
            val granted = held + missing.filter { result[it] == true }
            if (granted.isNotEmpty()) callback.onGranted(granted.toMutableList(), denied.isEmpty())
            if (denied.isNotEmpty()) {
                val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(denied.toMutableList(), never)
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        private val requests = AtomicInteger()

        /**
         * This with takes only a ComponentActivity, unlike XXPermissions, whose with also accepts
         * any Context or a Fragment.
         */
        @JvmStatic
        fun with(activity: ComponentActivity): XXPermissions = XXPermissions(activity)
    }
}
