/*
 * Draws one image onto a wallpaper engine's surface each time the surface is created, choosing
 * what to draw by whether the engine is a preview. In preview, a bundled drawable is stretched to
 * the screen plus status and navigation bar heights, and in some cases a guide toast starts that
 * reschedules itself every 3 seconds through the engine's handler. Outside preview, the current
 * system wallpaper bitmap is drawn, a one-time analytics event is sent behind the wallpaper_set
 * preference, and two settings are written. The destroyed flag, the handler and the last toast are
 * shared by the repeating toast and the two teardown callbacks, which cancel the toast, drop
 * pending callbacks and set the flag so a queued repeat stops.
 */
package com.altevik.weather;

import lib.common.base.util.StringUtils;
import app.config.AdEventType;
import app.config.AppConfigManager;
import app.config.PrefsHelper;
import lib.weather.base.helper.ToastHelper;

import lib.device.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.juzhang.exactly.weather.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

/**
 * The framework calls onCreateEngine for each wallpaper instance, and each call returns a fresh
 * InAppEngine with its own handler, toast and flag.
 */
public class LiveWallpaperInAppService extends WallpaperService {
    public String logTag = "LiveWallpaperService";
    @Override
    public Engine onCreateEngine() {
        return new InAppEngine();
    }

    /**
     * Holds the per-instance state for the guide toast loop; the surface callbacks below start and
     * stop that loop.
     */
    public class InAppEngine extends Engine {

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the engine, so the
         * delayed repeats run on that thread.
         */
        public Handler handler = new Handler();
        /**
         * Keeps only the most recently shown toast, because each round replaces it; teardown can
         * therefore cancel only that latest one.
         */
        public ToastHelper toast;
        /**
         * Set by onDestroy or onSurfaceDestroyed and never cleared in this class, so after either
         * callback every later showFingerGuideToast call returns at once.
         */
        public boolean destroyed = false;

        public InAppEngine(){}

        // 每隔3秒重新显示手势引导提示，直到引擎销毁
        public final void showFingerGuideToast(Context context){
            // Ends the loop even when a repeat that was already running is past
            // removeCallbacksAndMessages when teardown happens.
            if(destroyed){
                return;
            }
            toast = new ToastHelper(context, R.layout.yb_out_layout_toast_finger_guide);
            toast.toast.show();
            Log.i("ToastUtil", "Toast show...");
            // Each call posts exactly one delayed runnable that calls this method again, so the
            // toast appears at 0 s, 3 s, 6 s and so on until the flag is set or the callbacks are
            // removed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("ToastUtil", "Toast showUntilCancel...");
                    showFingerGuideToast(context);
                }
            }, 3000);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.i(logTag, "销毁了");
            if (toast != null) {
                toast.cancel();
            }
            // A null token removes every pending runnable and message on this handler, including
            // the next scheduled toast repeat.
            handler.removeCallbacksAndMessages(null);
            destroyed = true;
            Log.i(logTag, "销毁了");
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Preview draws a bundled image; the non-preview branch copies the system wallpaper
            // and records that the wallpaper was applied.
            if (isPreview()) {
                int screenWidth = DeviceUtils.getScreenWidth(App.instance.getApplicationContext());
                // Adds both bar heights to get the full physical height; for example, 2200 usable
                // plus 90 status plus 130 navigation gives a 2420 px target.
                int screenHeight = DeviceUtils.getScreenHeight(App.instance.getApplicationContext()) +
                        DeviceUtils.getStatusBarHeight(App.instance.getApplicationContext()) +
                        DeviceUtils.getNavigationBarHeight(App.instance.getApplicationContext());
                // Locale.ROOT keeps the lowercase conversion independent of the device language
                // before comparing against the two brand strings.
                String brand = Build.BRAND.toLowerCase(Locale.ROOT);
                boolean isXiaomi=false;
                if(TextUtils.equals(brand, "redmi")
                        ||TextUtils.equals(brand, "xiaomi")){
                    isXiaomi=true;
                }
                Bitmap tempBitmap=null;
                if(isXiaomi){
                    // Only those brands on API 27 or 28 get icon_wallpaper_two and no toast; every
                    // other device shows the guide toast and uses icon_wallpaper_one.
                    if(Build.VERSION.SDK_INT==Build.VERSION_CODES.P||Build.VERSION.SDK_INT==Build.VERSION_CODES.O_MR1){
                        // The cast assumes the mipmap resolves to a bitmap drawable; any other
                        // drawable type throws ClassCastException here.
                        tempBitmap=((BitmapDrawable)LiveWallpaperInAppService.this.getDrawable(R.mipmap.icon_wallpaper_two)).getBitmap();
                    }else{
                        showFingerGuideToast(App.instance.getApplicationContext());
                        tempBitmap=((BitmapDrawable) LiveWallpaperInAppService.this.getResources().getDrawable(R.mipmap.icon_wallpaper_one)).getBitmap();
                    }
                }else{
                    showFingerGuideToast(App.instance.getApplicationContext());
                    tempBitmap=((BitmapDrawable) LiveWallpaperInAppService.this.getResources().getDrawable(R.mipmap.icon_wallpaper_one)).getBitmap();
                }
                // 缩放到整个屏幕大小
                Bitmap scaledBitmap=Bitmap.createScaledBitmap(tempBitmap, screenWidth, screenHeight, true);
                // lockCanvas and unlockCanvasAndPost must stay paired; the frame is shown only
                // once it is posted.
                Canvas canvas = holder.lockCanvas();//取得画布
                canvas.drawBitmap(scaledBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));//绘制图片
                holder.unlockCanvasAndPost(canvas);//解锁画布，刷新SurfaceView中的图片
                Log.d(logTag, "动态壁纸进来了 ");
            } else {
                // Draws the current system wallpaper at the origin without scaling, assuming
                // WallpaperManager returns a bitmap-backed drawable.
                BitmapDrawable drawable = (BitmapDrawable) WallpaperManager.getInstance(App.instance).getDrawable();
                Canvas canvas = holder.lockCanvas();//取得画布
                canvas.drawBitmap(drawable.getBitmap(), 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));//绘制图片
                holder.unlockCanvasAndPost(canvas);//解锁画布，刷新SurfaceView中的图片

                // The preference makes the analytics event fire only the first time a non-preview
                // surface is created, for as long as that stored flag persists.
                if (!PrefsHelper.getInstance().getBoolean("wallpaper_set", false)) {
                    HashMap<String, String> map = StringUtils.mapOf("DJ_Key_Wallpaper", "setting");
                    MobclickAgent.onEvent(App.instance, AdEventType.click_BtnClick.eventName, map);
                    PrefsHelper.getInstance().putBoolean("wallpaper_set", true);
                }

                // Unlike the guarded event above, these two writes repeat on every non-preview
                // surface creation.
                AppConfigManager.store.setValue("0");
                PrefsHelper.getInstance().putBoolean("dynamic_wallpaper", true);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Repeats the onDestroy teardown so the toast loop stops as soon as the surface goes
            // away, even before the engine itself is destroyed.
            super.onSurfaceDestroyed(holder);
            Log.i(logTag, "销毁了");
            if (toast != null) {
                toast.cancel();
            }
            handler.removeCallbacksAndMessages(null);
            destroyed = true;
            Log.i(logTag, "销毁了");
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility changes leave the toast loop running; only the two teardown callbacks
            // stop it.
            super.onVisibilityChanged(visible);
        }


    }
}
