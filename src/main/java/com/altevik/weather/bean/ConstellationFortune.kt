/*
 * Holds one sign's fortune as a single result object. Every field in it is a nullable string,
 * including the scores, so readers must allow for missing values.
 */
package com.altevik.weather.bean

/**
 * app/constellation: one sign's fortune; the scores are "0".."100".
 */
class ConstellationFortune {
    /**
     * Starts as an empty ResultDTO rather than null, so result itself can always be read.
     */
    var result: ResultDTO = ResultDTO()

    class ResultDTO {
        var name: String? = null
        var date: String? = null
        var all: String? = null
        var love: String? = null
        var work: String? = null
        var money: String? = null
        var health: String? = null
        var color: String? = null
        var number: String? = null
        var summary: String? = null
    }
}
