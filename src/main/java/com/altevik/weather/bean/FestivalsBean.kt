/*
 * Holds a festival list, empty by default, whose entries have nullable md, ymd and name strings.
 */
package com.altevik.weather.bean

class FestivalsBean {
    var festivalVOList: List<FestivalVOListDTO> = ArrayList()

    class FestivalVOListDTO {
        var md: String? = null
        var ymd: String? = null
        var name: String? = null
    }
}
