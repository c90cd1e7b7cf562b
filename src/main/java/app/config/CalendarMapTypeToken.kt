package app.config

import com.altevik.weather.bean.EWCalendarDataBean
import com.google.gson.reflect.TypeToken

/**
 * Type of the cached month map: "year/month" -> that month's calendar data.
 */
class CalendarMapTypeToken : TypeToken<HashMap<String, EWCalendarDataBean>>()
