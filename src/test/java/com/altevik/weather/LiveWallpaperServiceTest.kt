package com.altevik.weather

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import app.config.AppConfigManager
import app.config.PrefsHelper
import com.altevik.weather.host.AppTestRunner
import lib.device.util.DeviceUtils
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import sun.misc.Unsafe

/** The system wallpaper an applied engine repaints (Robolectric's own shadow needs API 36 classes). */
@Implements(WallpaperManager::class)
class AppliedWallpaper {
    companion object {
        val bitmap: Bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

        @JvmStatic
        @Implementation
        fun getInstance(context: Context): WallpaperManager = ReflectionHelpers.callConstructor(WallpaperManager::class.java)
    }

    @Implementation
    fun getDrawable() = BitmapDrawable(null, bitmap)
}

@RunWith(AppTestRunner::class)
class LiveWallpaperServiceTest {
    private val drawn = ArrayList<Bitmap>()
    private val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, m, _ ->
        if (m.name == "lockCanvas") object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                drawn += bitmap
            }
        } else null
    } as SurfaceHolder

    // An engine as the system binds it, preview or applied.
    private fun engine(preview: Boolean): WallpaperService.Engine {
        val engine = Robolectric.setupService(LiveWallpaperService::class.java).onCreateEngine()
        val unsafe = ReflectionHelpers.getStaticField<Unsafe>(Unsafe::class.java, "theUnsafe")
        val binding = unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper"))
        ReflectionHelpers.setField(binding, "mIsPreview", preview)
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", binding)
        return engine
    }

    @Test
    fun previewDrawsPlaceholderOverWholeScreenAndRepeatsGuideToastUntilDestroyed() {
        val app = App.instance!!
        val engine = engine(true)
        engine.onSurfaceCreated(holder)
        val bitmap = drawn.single()
        assertEquals(DeviceUtils.getScreenWidth(app), bitmap.width)
        assertEquals(DeviceUtils.getScreenHeight(app) + DeviceUtils.getStatusBarHeight(app) + DeviceUtils.getNavigationBarHeight(app), bitmap.height)
        assertEquals(1, ShadowToast.shownToastCount())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(2, ShadowToast.shownToastCount())
        engine.onSurfaceDestroyed(holder)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    @Config(shadows = [AppliedWallpaper::class])
    fun appliedDrawsSystemWallpaperAndSetsFlags() {
        engine(false).onSurfaceCreated(holder)
        assertSame(AppliedWallpaper.bitmap, drawn.single())
        assertTrue(PrefsHelper.getInstance().getBoolean("wallpaper_set", false))
        assertTrue(PrefsHelper.getInstance().getBoolean("dynamic_wallpaper", false))
        assertEquals("0", AppConfigManager.store.value)
    }
}
