/*
 * Holds one month of calendar data as a nullable list of day records. Each day stores its fields
 * as strings, and only nYueri may be null.
 */
package com.altevik.weather.bean

/**
 * One month of calendar/json/pc_wnl, one DataDTO per day.
 */
class EWCalendarDataBean {
    var data: List<DataDTO>? = null

    class DataDTO {
        var nian: String = ""
        var yue: String = ""
        var ri: String = ""
        var dddd: String = ""
        var nYueri: String? = null
        var gzNian: String = ""
        var gzYue: String = ""
        var gzRi: String = ""
        var shengxiao: String = ""
    }
}
