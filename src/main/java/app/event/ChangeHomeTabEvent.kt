/*
 * Carries one immutable type number; equal types give equal events.
 */
package app.event

data class ChangeHomeTabEvent(val type: Int)
