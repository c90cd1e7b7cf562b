/*
 * Exercises the add-city screen: typed search, the top-city shortcuts and the location lookup,
 * each answered by the replacement server. The activity and its views are lazy, so each test gets
 * a fresh screen, created on first use. Any saveCities call at the top of a test has already
 * stored its cities by then. The weatherTab, pages, savedNames and waitFor helpers let a choice
 * made here be checked against the stored list and the weather tab's page count.
 */
package com.altevik.weather.view.activity

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.fragment.pages
import com.altevik.weather.view.fragment.saveCities
import com.altevik.weather.view.fragment.savedNames
import com.altevik.weather.view.fragment.textOf
import com.altevik.weather.view.fragment.waitFor
import com.altevik.weather.view.fragment.weatherTab
import com.juzhang.exactly.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWAddCityActivityTest {

    /**
     * Lazy, so a test can store cities and open the weather tab before this screen starts.
     */
    private val activity by lazy { Robolectric.buildActivity(EWAddCityActivity::class.java).setup().get() }
    private val results by lazy { activity.findViewById<RecyclerView>(R.id.rv_search_city) }
    private val topCities by lazy { activity.findViewById<LinearLayout>(R.id.ll_top_city) }

    private fun rows() = (0 until results.childCount).map { results.getChildAt(it).textOf(R.id.tv_search_city) }

    @Test
    fun searchingANameListsTheMatchesAndChoosingOneSavesIt() {
        saveCities("北京")
        // The weather tab is opened first so the test can watch it gain a page when a city is
        // chosen here.
        val tab = weatherTab()
        activity.findViewById<EditText>(R.id.et_search).setText("Sh")
        // Results do not appear at once, so waitFor polls until exactly two rows are attached.
        waitFor { results.childCount == 2 }
        // Each row shows the city and its province joined by " - ".
        assertEquals(listOf("上海 - 上海市", "深圳 - 广东省"), rows())
        // While results are listed, the top-city block is hidden.
        assertEquals(View.GONE, topCities.visibility)
        // Choosing the second result appends it after the city already stored, using the full row
        // text as its name.
        results.getChildAt(1).performClick()
        waitFor { tab.pages() == 2 }
        assertEquals(listOf("北京", "深圳 - 广东省"), savedNames())
        // Choosing a city also closes this screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unknownNameListsNothingAndAnEmptyFieldShowsTopCities() {
        // With the field empty, the top-city block lists these two names first.
        assertEquals(listOf("北京", "上海"), (0..1).map { (topCities.getChildAt(it) as TextView).text.toString() })
        // Clicking a top city searches for it and gives a single row.
        topCities.getChildAt(1).performClick()
        waitFor { results.childCount == 1 }
        assertEquals(listOf("上海 - 上海市"), rows())
        activity.findViewById<EditText>(R.id.et_search).setText("Atlantis")
        // A result of zero rows has no condition to poll for. About one second of real time and
        // looper work passes before checking that the list stayed empty.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals(0, results.childCount)
        activity.findViewById<EditText>(R.id.et_search).setText("")
        // Clearing the field shows the top cities again without any wait.
        assertEquals(View.VISIBLE, topCities.visibility)
    }

    @Test
    fun locateListsTheCityAtTheDevicesPosition() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Sets the network provider's last known fix. With the location permissions granted above,
        // tapping locate must list the one city for this position.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { longitude = 121.5; latitude = 31.2 })
        activity.findViewById<View>(R.id.tv_locate).performClick()
        waitFor { results.childCount == 1 }
        assertEquals(listOf("上海 - 上海市"), rows())
    }
}
