package app.config

import com.altevik.weather.host.AppTestRunner
import com.nlf.calendar.Lunar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LunarDateTest {
    @Test
    fun leapMonthAndNewYearDays() {
        for ((lunar, text) in listOf(Lunar.fromYmd(2023, -2, 1) to "闰二月初一", Lunar.fromYmd(2024, 1, 1) to "正月初一")) {
            val solar = lunar.solar
            assertEquals(text, LunarDate(GregorianCalendar(solar.year, solar.month - 1, solar.day)).toString())
        }
    }
}
