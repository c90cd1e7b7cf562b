package app.config

/**
 * No unlock is ever granted here.
 */
object AdUnlock {
    fun isUnlocked(): Boolean = false
}
