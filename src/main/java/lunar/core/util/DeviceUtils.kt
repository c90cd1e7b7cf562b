package lunar.core.util

import lib.device.util.LunarDay
import java.util.Date

object DeviceUtils {
    fun toLunar(date: Date): LunarDay = lib.device.util.DeviceUtils.toLunar(date)
}
