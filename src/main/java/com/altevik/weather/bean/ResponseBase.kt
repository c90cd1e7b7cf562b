package com.altevik.weather.bean

/**
 * The backend's envelope: code 200 = ok, data = the payload.
 */
class ResponseBase<out T>(val code: Int, val data: T)
