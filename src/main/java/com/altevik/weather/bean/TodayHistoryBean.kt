/*
 * Holds a list of history events, empty at first, each with a nullable year and title.
 */
package com.altevik.weather.bean

class TodayHistoryBean {
    var result: List<ResultDTO> = ArrayList()

    class ResultDTO {
        var year: String? = null
        var title: String? = null
    }
}
