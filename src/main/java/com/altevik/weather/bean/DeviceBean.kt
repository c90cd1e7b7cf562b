/*
 * Declares an empty class; it has no fields and holds nothing.
 */
package com.altevik.weather.bean

class DeviceBean
