/*
 * Holds a single appId string, which stays null until it is set.
 */
package com.altevik.weather.bean

class EWStartRet {
    var appId: String? = null
}
