/*
 * Holds one shared timestamp, lastUpdateTime, which stays 0 until some caller sets it.
 */
package app.config

object LastUpdateHolder {
    var lastUpdateTime :Long = 0L
}
