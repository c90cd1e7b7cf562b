package com.altevik.weather

import com.altevik.weather.host.AppTestRunner

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.activity.EWSplashActivity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start command's host part (README, start.sh; not in the test run): the launcher activity under Robolectric,
 * pointed at the replacement servers by HostProcess, followed to the main screen; prints what each tab shows, and with
 * native graphics saves a PNG of each tab in app/target/screens.
 */
@RunWith(AppTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(EWSplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(EWMainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .setup().visible().get()
        val tabs = listOf(main.rl_tab_one, main.rl_tab_two, main.rl_tab_three, main.rl_tab_four)
        for ((index, tab) in tabs.withIndex()) {
            tab.performClick()
            repeat(60) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
            val page = main.supportFragmentManager.fragments[main.view_pager.currentItem].requireView()
            println("== Tab ${index + 1}: " + texts(page).joinToString(" | "))
            if (System.getProperty("robolectric.graphicsMode") == "NATIVE") save(main, "tab${index + 1}.png")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }

    private fun save(activity: EWMainActivity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens", name).apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.absolutePath}")
    }
}
