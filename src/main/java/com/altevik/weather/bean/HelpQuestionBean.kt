package com.altevik.weather.bean

/**
 * isSelected is the client's own mark.
 */
class HelpQuestionBean {
    var id: Int = 0
    var title: String? = null
    var isSelected: Boolean = false
}
