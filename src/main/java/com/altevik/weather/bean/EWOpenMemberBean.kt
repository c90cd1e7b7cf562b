package com.altevik.weather.bean

class EWOpenMemberBean {
    var message: String? = null
}
