/*
 * Carries one immutable string; events with equal strings compare equal.
 */
package app.event

data class ChargeTypeEvent(val str: String)
