package app.event

/**
 * Instances with the same weatherCode compare equal.
 */
data class RxBusEvent(val weatherCode: String)
