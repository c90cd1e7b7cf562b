/*
 * Carries an active flag and a source number, both changeable after creation.
 */
package app.event

data class ActiveEvent(var isActive: Boolean, var source: Int)
