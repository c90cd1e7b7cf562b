package com.altevik.weather.view.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.altevik.weather.host.AppTestRunner
import com.juzhang.exactly.weather.R
import com.nlf.calendar.Solar
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
class EWAlmanacFragmentTest {
    @Test
    fun nextDayButtonMovesDateAndLunarText() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = EWAlmanacFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val text = { id: Int -> f.requireView().findViewById<TextView>(id).text.toString() }
        val today = LocalDate.now()
        assertEquals(today.toString(), text(R.id.tv_data_selection))

        f.requireView().findViewById<View>(R.id.iv_add_data).performClick()
        val next = today.plusDays(1)
        val lunar = Solar.fromYmd(next.year, next.monthOfYear, next.dayOfMonth).lunar
        assertEquals(next.toString(), text(R.id.tv_data_selection))
        assertEquals(lunar.monthInChinese + "月" + lunar.dayInChinese, text(R.id.tv_lunar_date))
        assertEquals("${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日", text(R.id.tv_chinese_era))
        repeat(100) { if (f.almanacData == null) { Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) } }
        assertEquals("${next.dayOfMonth}", f.almanacData?.ri)
    }
}
