/*
 * Shows one weather page per cached city in a pager, with a row of dots, a title and a location
 * icon for the current page, plus a background and animated effect chosen from a weather code.
 * loadCityList reads the cities from CacheManager and rebuilds the dots and the
 * WeatherItemFragment list that the adapter shares, while the page listener keeps currentPosition,
 * the dots and the title in step as the user swipes. updateWeather applies a new code only when it
 * differs from the last one, cross-fading the background and swapping the effect drawable.
 * initViews must assign the adapter before loadCityList runs, and the EventBus subscription and
 * effect animation are started and stopped across the lifecycle callbacks.
 */
package com.altevik.weather.view.fragment

import app.effect.weather.drawable.CloudDrawable
import app.effect.weather.drawable.MoonDrawable
import app.effect.weather.drawable.LightningDrawable
import app.effect.weather.drawable.SnowFlowerDrawable
import app.effect.weather.drawable.SunDrawable
import app.common.base.lib.view.util.DensityUtils
import lib.device.util.DeviceUtils
import rain.DrizzleDrawable
import rain.RainDrawable
import app.cache.CacheManager
import app.cache.entity.City
import app.config.EventBus
import app.weather.core.config.DayNightUtils
import app.weather.core.config.WeatherIconMapper
import app.ui.callback.WeatherRxEventObserver

import com.juzhang.exactly.weather.R
import com.altevik.weather.adapter.ViewPagerTwoAdapter
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.view.activity.EWCityManagerActivity

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import io.reactivex.observers.DisposableObserver

import kotlinx.android.synthetic.main.fragment_weather.*

import java.util.Calendar

class WeatherFragment : BaseFragment() {

    /**
     * Index of the shown page and its enabled dot; loadCityList clamps it to the city count and
     * onPageSelected reads it to disable the old dot.
     */
    private var currentPosition = 0
    /**
     * Null until initViews, so loadCityList's ?. calls skip the refresh if run earlier.
     */
    private var pagerAdapter: ViewPagerTwoAdapter? = null
    /**
     * Kept only so onDestroy can dispose the EventBus subscription.
     */
    private var observer: DisposableObserver<Any>? = null
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged; entries stay in cityList order.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Index in this list equals the pager position and the dot's child index in ll_round.
     */
    private val cityList = ArrayList<City>()
    val TAG = "WeatherFragment"

    override fun getLayoutId(): Int = R.layout.fragment_weather

    override fun initViews() {
        pagerAdapter = ViewPagerTwoAdapter(childFragmentManager, fragments)
        view_pager_item.adapter = pagerAdapter
        // Keeps up to five pages on each side alive, so nearby city pages are not recreated while
        // swiping.
        view_pager_item.offscreenPageLimit = 5
        view_pager_item.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // Needs a dot for every page index, which loadCityList builds one per city.
                ll_round.getChildAt(currentPosition).isEnabled = false
                ll_round.getChildAt(position).isEnabled = true //黑白点切换

                currentPosition = position

                val city = cityList[position].cityName
                tv_location.text = cityList[position].cityName
                val location = cityList[position].location
                // Location wins when non-empty, for example an empty location falls back to
                // cityName.
                tv_location.text = if (!TextUtils.isEmpty(location)) {
                    location
                } else {
                    city
                }

                //定位图标是否显示
                iv_loc.visibility = if(!cityList[position].selected){
                    View.INVISIBLE
                }else{
                    View.VISIBLE
                }

            }
        })

        // Opens the city manager screen from the add button.
        iv_add_city.setOnClickListener {
            DeviceUtils.startActivity(
                requireActivity(),
                EWCityManagerActivity::class.java,
                false,
                null
            )
        }

        // Subscribes an observer bound to this fragment; the returned disposable is what onDestroy
        // releases.
        observer = EventBus.subject.subscribeWith(WeatherRxEventObserver(this))

        // Runs after the adapter is set so its notifyDataSetChanged reaches the pager.
        loadCityList()

        Log.i(TAG, "1111111111")
    }

    /**
     * Rebuilds the whole screen state from the cache each call, replacing all dots and pages.
     */
    fun loadCityList() {
        //replace data
        cityList.clear()
        cityList.addAll(CacheManager.getInstance().getCities())
        // With no cities the previous dots and pages are dropped, so no page is left without a city.
        if (cityList.size == 0) {
            ll_round.removeAllViews()
            fragments.clear()
            pagerAdapter?.notifyDataSetChanged()
            return
        }

        // Example: on index 3 when the list shrinks to two cities, the position becomes 1, the
        // last page.
        if (currentPosition > cityList.size - 1) {
            currentPosition = cityList.size - 1
        }

        val city = cityList[currentPosition].cityName
        val location = cityList[currentPosition].location
        //定位图标是否显示
        iv_loc.visibility = if(!cityList[currentPosition].selected){
            View.INVISIBLE
        }else{
            View.VISIBLE
        }
        tv_location.text = if (!TextUtils.isEmpty(location)) {
            location
        } else {
            city
        }

        Log.i(TAG, " location ："+ location +"    +cityList:" + cityList.size)

        // Dots are dropped and recreated rather than reused, so the count always matches the city
        // count.
        ll_round.removeAllViews()
        val dps4 = DensityUtils.dp2px(4f)
        // Each dot is a 4 dp square; the 12 right margin is in raw pixels.
        val layoutParams = LinearLayout.LayoutParams(dps4, dps4)
        layoutParams.rightMargin = 12
        for (i in cityList.indices) {

            // All dots start disabled so exactly one, the current page's, is enabled afterwards.
            val dot = View(requireActivity())
            dot.setBackgroundResource(R.drawable.background)
            dot.isEnabled = false
            ll_round.addView(dot, layoutParams)
        }
        // With one city no dot is enabled and the row is hidden below.
        if (cityList.size > 1) {
            ll_round.getChildAt(currentPosition).isEnabled = true
        }
        ll_round.visibility = if (cityList.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        fragments.clear()
        for (city in cityList) {
            val cityId = city.cityId
            val cityName = city.cityName

            Log.i(TAG," cityName:"+cityName)
            // Every reload makes fresh page fragments, each given its city id under the fragment's
            // own argument key.
            val weatherItemFragment= WeatherItemFragment()
            val bundle = Bundle()
            bundle.putString(weatherItemFragment.argumentKey,cityId)
            weatherItemFragment.arguments = bundle
            fragments.add(weatherItemFragment)
        }

        pagerAdapter?.notifyDataSetChanged()
        // Set after the refresh so the pager lands on the clamped position.
        view_pager_item.currentItem = currentPosition
    }


    /**
     * Repeated identical codes do nothing, so the background fade and effect are not restarted for
     * an unchanged code.
     */
    fun updateWeather(weatherCode: String) {//主界面天气刷新
        if (lastCode != weatherCode) {
            lastCode = weatherCode
            updateBg(requireActivity(), weatherCode)
            updateIcon(weatherCode)
        }
    }


    /**
     * Last code applied by updateWeather, compared on each call.
     */
    private var lastCode = ""

    /**
     * 更新背景
     */
    private fun updateBg(activity: FragmentActivity, weatherCode: String) {

        val code = Integer.parseInt(weatherCode)
        val daytime = DayNightUtils.isDaytime()
        val iconType = WeatherIconMapper.getIconType(code)
        // Two-digit icon types use their tens digit, for example type 42 by day gives bg_4_d and
        // type 5 at night gives bg_5_n.
        val resName = "bg_" + (if (iconType > 10) iconType / 10 else iconType) + if (daytime) "_d" else "_n"
        // Fallback background when no drawable has the built name.
        var defRes = if (daytime) R.drawable.bg_0_d else R.drawable.bg_0_n
        try {
            // getIdentifier returns 0 for an unknown name, which keeps the fallback.
            val res = activity.resources.getIdentifier(resName, "drawable", activity.packageName)
            if (res != 0) {
                defRes = res
            }
        } catch (ignored: Exception) {
        }
        // Fades from whatever iv_bg currently shows to the new background over 1000 ms.
        val transition = TransitionDrawable(arrayOf(iv_bg.drawable, resources.getDrawable(defRes)))
        iv_bg.setImageDrawable(transition)
        transition.isCrossFadeEnabled = true
        transition.startTransition(1000)
    }

    /**
     * 更新动态图
     */
    private fun updateIcon(weatherCode: String) {

        val context: Context = requireActivity()
        val code = Integer.parseInt(weatherCode)
        // 7点到18点之间算白天
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // This uses the clock hour, not DayNightUtils as the background does, so 18:30 counts as
        // night here.
        val daytime = hour in 7 until 18

        // Only types 1 to 6, 40, 42 and 61 get an effect; any other type yields null, which clears
        // the effect image.
        val drawable = when (WeatherIconMapper.getIconType(code)) {
            1 -> run {

                if (daytime) {
                    SunDrawable(context.resources.getDrawable(R.mipmap.sun_icon))
                } else {
                    MoonDrawable(context.resources.getDrawable(R.mipmap.bg_fine_night_moon))
                }

            }

            2 -> {
                if (daytime) {
                    CloudDrawable(
                        context.resources.getDrawable(R.mipmap.cloudy_day_1), context.resources.getDrawable(R.mipmap.cloudy_day_2),
                        context.resources.getDrawable(R.mipmap.cloudy_day_3), context.resources.getDrawable(R.mipmap.cloudy_day_4)
                    )
                } else {
                    // The night cloud variant is built from three images, the day one from four.
                    CloudDrawable(
                        context.resources.getDrawable(R.mipmap.cloudy_day_1),
                        context.resources.getDrawable(R.mipmap.cloudy_night1),
                        context.resources.getDrawable(R.mipmap.cloudy_night2)
                    )
                }
            }

            3 -> run {

                CloudDrawable(
                    context.resources.getDrawable(R.mipmap.fog_cloud_1),
                    context.resources.getDrawable(R.mipmap.fog_cloud_2)
                )
            }

            4 -> run {

                // Type 4 passes 1 as the first argument, type 40 passes 0 and type 42 passes 2.
                RainDrawable(
                    1,
                    context.resources.getDrawable(R.mipmap.raindrop_s),
                    context.resources.getDrawable(R.mipmap.raindrop_m),
                    context.resources.getDrawable(R.mipmap.raindrop_l),
                    context.resources.getDrawable(R.mipmap.raindrop_xl)
                )
            }

            5 -> run {

                LightningDrawable(
                    context.resources.getDrawable(R.mipmap.lightning_1),
                    context.resources.getDrawable(R.mipmap.lightning_2)
                )
            }

            6 -> run {

                DrizzleDrawable(
                    0,
                    context.resources.getDrawable(R.mipmap.snowflake_tiny),
                    context.resources.getDrawable(R.mipmap.snowflake_s),
                    context.resources.getDrawable(R.mipmap.snowflake_m),
                    context.resources.getDrawable(R.mipmap.snowflake_l),
                    context.resources.getDrawable(R.mipmap.snowflake_xl),
                    context.resources.getDrawable(R.mipmap.snowflake_xxl)
                )
            }

            40 -> RainDrawable(
                0,
                context.resources.getDrawable(R.mipmap.raindrop_s),
                context.resources.getDrawable(R.mipmap.raindrop_m),
                context.resources.getDrawable(R.mipmap.raindrop_l),
                context.resources.getDrawable(R.mipmap.raindrop_xl)
            )

            // Uses the larger drop images, including raindrop_2xl, instead of the smallest one.
            42 -> RainDrawable(
                2,
                context.resources.getDrawable(R.mipmap.raindrop_m),
                context.resources.getDrawable(R.mipmap.raindrop_l),
                context.resources.getDrawable(R.mipmap.raindrop_xl),
                context.resources.getDrawable(R.mipmap.raindrop_2xl)
            )

            61 -> SnowFlowerDrawable(
                0,
                context.resources.getDrawable(R.mipmap.snow_flower_22),
                context.resources.getDrawable(R.mipmap.snow_flower_24)
            )

            else -> {
                null
            }
        }
        iv_effect.setImageDrawable(drawable)

    }

    /**
     * iv_effect is read with ?. because the view may already be gone here; the subscription is
     * disposed after the effect is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        val drawable = iv_effect?.drawable
        if (drawable != null) {
            (drawable as Animatable).stop()
        }
        observer?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only logs the hidden state; nothing is paused or resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        Log.i(TAG, "hidden==$hidden")
    }

    /**
     * Restarts the effect animation each time the fragment resumes, pairing with the stop in
     * onDestroy.
     */
    override fun onResume() {
        super.onResume()
        val drawable = iv_effect.drawable
        if (drawable != null) {
            (drawable as Animatable).start()
        }

        Log.i(TAG, "222222222222")
    }

}
