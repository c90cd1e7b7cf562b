/*
 * Event ids whose eventName copies value, exposed as a plain field for Java.
 */
package app.config

/**
 * Analytics event ids.
 */
enum class AdEventType(val value: String) {
    click_BtnClick("click_BtnClick");

    @JvmField
    val eventName: String = value
}
