/*
 * Mutable holder for one city: name, id, region fields, location and a favourite flag.
 */
package com.altevik.weather.bean

class CityBean {
    var cityName: String = ""
    var cityId: String = ""
    var cnty: String? = null
    var adminArea: String? = null
    var location: String = ""
    var isFavor: Boolean = false
}
