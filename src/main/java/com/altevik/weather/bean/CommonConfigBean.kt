package com.altevik.weather.bean

class CommonConfigBean {
    var configKey: String? = null
    var configValue: String? = null
}
