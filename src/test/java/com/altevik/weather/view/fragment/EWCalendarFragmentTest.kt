/*
 * Checks the calendar tab: picking a day cell, confirming a date in the dialog, the weather block,
 * and the per-month cache kept in prefs under one key. calendarTab() opens the main activity with
 * its window attached and switches to tab two. until() polls with real sleeps and looper time so
 * server replies can arrive. Expected lunar and ganzhi texts come from the lunar library. Day
 * cells are found in the grid by the number before the first space in their text.
 */
package com.altevik.weather.view.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.PrefsHelper
import app.ui.dialog.CalendarDialog
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.host.HostProcess
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.widget.gregorianlunarcalendar.GregorianLunarCalendarView
import com.google.gson.JsonParser
import com.juzhang.exactly.weather.R
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import java.net.URL
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_main.*
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWCalendarFragmentTest {
    private val key = "calendar_year_month_day_data"
    private val today = LocalDate.now()
    /**
     * Always between 1 and 28, so the day exists in every month. On the 28th, 28 % 28 + 1 = 1; on
     * the 5th it is 6.
     */
    private val day = today.dayOfMonth % 28 + 1

    private fun calendarTab(): EWCalendarFragment {
        val main = Robolectric.buildActivity(EWMainActivity::class.java).setup().visible().get()
        main.rl_tab_two.performClick()
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.fragments.first { it is EWCalendarFragment } as EWCalendarFragment
    }

    private fun until(done: () -> Boolean) {
        repeat(100) { if (done()) return; Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        assertTrue(done())
    }

    private fun text(f: EWCalendarFragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    private fun lunarText(lunar: Lunar) = lunar.monthInChinese + "月" + lunar.dayInChinese

    /**
     * Child 0 of the grid is skipped. Each later child is a row of TextView cells whose text
     * starts with the day number, possibly followed by a space and more text.
     */
    private fun dayCell(f: EWCalendarFragment, day: Int): View {
        val grid = f.requireView().findViewById<ViewGroup>(R.id.miui10Calendar)
        return (1 until grid.childCount).map { grid.getChildAt(it) as ViewGroup }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
            .first { it.text.split(" ")[0] == "$day" }
    }

    @Test
    fun pickingADayShowsItsLunarDateGanzhiAndWeek() {
        val f = calendarTab()
        // Waits for the month's data to be loaded before clicking a cell.
        until { f.selectedCalendarData != null }
        dayCell(f, day).performClick()
        val lunar = Solar.fromYmd(today.year, today.monthOfYear, day).lunar
        until { text(f, R.id.tv_lunar_date) == lunarText(lunar) }
        // The zodiac line adds the year's animal in brackets after the three ganzhi.
        assertEquals("${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日 [属${lunar.yearShengXiao}]",
            text(f, R.id.tv_zodiac))
        // Weeks start on Monday, and week one is the first with all seven days in the year. If
        // January 1 is a Wednesday, January 1 to 5 count in the last week of the year before.
        val week = java.time.LocalDate.of(today.year, today.monthOfYear, day)
            .get(WeekFields.of(DayOfWeek.MONDAY, 7).weekOfWeekBasedYear())
        assertEquals("第${week}周 星期${lunar.solar.weekInChinese} 宜忌", text(f, R.id.tv_which_week))
    }

    @Test
    fun dialogConfirmMovesTheCalendar() {
        val f = calendarTab()
        f.requireView().findViewById<View>(R.id.tv_data_selection).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CalendarDialog
        // Month 1 is February in GregorianCalendar, hence Solar.fromYmd(2024, 2, 10) below.
        dialog.findViewById<GregorianLunarCalendarView>(R.id.calendar_view).setDate(GregorianCalendar(2024, 1, 10).time)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming closes the dialog before the calendar updates.
        assertFalse(dialog.isShowing)
        until { text(f, R.id.tv_lunar_date) == lunarText(Solar.fromYmd(2024, 2, 10).lunar) }
        // The header then shows only the year and month.
        assertEquals("2024年2月", text(f, R.id.tv_data_selection))
    }

    @Test
    fun weatherBlockShowsLookedUpCityTemperature() {
        // Asks the replacement server directly for location 101010100, whose reply the tab must
        // show for 北京.
        val now = JsonParser.parseString(URL(HostProcess.server.url() + "v7/weather/now?location=101010100&key=k")
            .readText()).asJsonObject["now"].asJsonObject
        val f = calendarTab()
        until { text(f, R.id.tv_location) == "北京" }
        assertEquals(now["temp"].asString, text(f, R.id.tv_temp_c))
        assertEquals(now["text"].asString, text(f, R.id.tv_text_c))
    }

    @Test
    fun monthAlreadyFetchedComesFromPrefsCache() {
        val f = calendarTab()
        val month = "${today.year}/${today.monthOfYear}"
        val prefs = PrefsHelper.getInstance()
        // Waits until the cached JSON holds the year/month key, which has no zero padding: March
        // gives /3, not /03.
        until { prefs.getString(key)?.contains("\"$month\"") == true }
        // Mark the cached row: only a cache read can show the mark, a new request would overwrite it.
        val cache = JsonParser.parseString(prefs.getString(key)).asJsonObject
        // Index day - 1 is that day's 0-based entry in the month's data array.
        cache[month].asJsonObject["data"].asJsonArray[day - 1].asJsonObject.addProperty("nYueri", "缓存")
        prefs.putString(key, cache.toString())
        dayCell(f, day).performClick()
        // A fixed second of sleeping and idling gives any request time to arrive before the two
        // checks.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        assertEquals("缓存", text(f, R.id.tv_lunar_date))
        // The stored string must be unchanged, so nothing refetched the month and rewrote it.
        assertEquals(cache.toString(), prefs.getString(key))
    }

    @Test
    fun corruptMonthCacheIsFetchedAgain() {
        // Unparseable JSON under the key must not stop the tab. The month is fetched again and the
        // key rewritten with valid JSON that holds it.
        PrefsHelper.getInstance().putString(key, "{corrupt")
        val f = calendarTab()
        until { f.selectedCalendarData != null }
        assertTrue(JsonParser.parseString(PrefsHelper.getInstance().getString(key)).asJsonObject
            .has("${today.year}/${today.monthOfYear}"))
    }
}
