/*
 * Follows the calendar tab's week line into the almanac screen. It checks the date header, lunar
 * date and ganzhi line as the date is stepped forward and then picked in the calendar dialog.
 * shows() builds the expected texts for a Joda date from the lunar library, through
 * Solar.fromYmd(...).lunar, and compares them with the views of the screen's single
 * EWAlmanacFragment. The library is therefore the reference for every date checked.
 */
package com.altevik.weather.view.fragment

import android.view.View
import android.widget.TextView
import app.ui.dialog.CalendarDialog
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.altevik.weather.view.activity.EWAlmanacActivity
import com.altevik.weather.widget.gregorianlunarcalendar.GregorianLunarCalendarView
import com.juzhang.exactly.weather.R
import com.nlf.calendar.Solar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_main.*
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWAlmanacFragmentTest {
    @Test
    fun weekLineOpensAlmanacWhoseButtonsMoveTheDate() {
        val main = Robolectric.buildActivity(EWMainActivity::class.java).setup().visible().get()
        main.rl_tab_two.performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.tv_which_week).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EWAlmanacActivity::class.java.name, intent.component?.className)
        val almanac = Robolectric.buildActivity(EWAlmanacActivity::class.java, intent).setup().visible().get()
        // single() fails unless the almanac screen holds exactly one fragment.
        val f = almanac.supportFragmentManager.fragments.single() as EWAlmanacFragment
        val text = { id: Int -> f.requireView().findViewById<TextView>(id).text.toString() }
        // For each date the header must show Joda's ISO yyyy-MM-dd form. The lunar line is the
        // lunar month, then 月, then the lunar day. The era line gives the ganzhi of year, month
        // and day.
        val shows = { date: LocalDate ->
            val lunar = Solar.fromYmd(date.year, date.monthOfYear, date.dayOfMonth).lunar
            assertEquals(date.toString(), text(R.id.tv_data_selection))
            assertEquals(lunar.monthInChinese + "月" + lunar.dayInChinese, text(R.id.tv_lunar_date))
            assertEquals("${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日", text(R.id.tv_chinese_era))
        }
        val today = LocalDate.now()
        shows(today)

        // The add button moves the date one day forward, and the header changes at once.
        f.requireView().findViewById<View>(R.id.iv_add_data).performClick()
        val next = today.plusDays(1)
        shows(next)
        // Polls for up to about five seconds for the new day's almanac data. Once the data is set,
        // the remaining rounds do nothing.
        repeat(100) { if (f.almanacData == null) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
        // ri holds the day of the month without padding, for example "5" and not "05" on the
        // fifth.
        assertEquals("${next.dayOfMonth}", f.almanacData?.ri)

        f.requireView().findViewById<View>(R.id.tv_data_selection).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CalendarDialog
        // GregorianCalendar months count from 0, so month 10 is November and the screen must show
        // 2024-11-15.
        dialog.findViewById<GregorianLunarCalendarView>(R.id.calendar_view).setDate(GregorianCalendar(2024, 10, 15).time)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        shows(LocalDate(2024, 11, 15))

        almanac.onBackPressed()
        // Back must finish the almanac screen.
        assertTrue(almanac.isFinishing)
    }
}
