package app.event

/**
 * Instances with the same str compare equal.
 */
data class RxBusEvent(val str: String)
