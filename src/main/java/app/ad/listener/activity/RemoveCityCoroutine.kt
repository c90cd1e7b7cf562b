package app.ad.listener.activity

import app.cache.CacheManager

/**
 * Carries only the city id given at construction.
 */
class RemoveCityCoroutine(private val cityId: String) {

    /**
     * Delegates to cityDao.deleteById with the stored cityId.
     */
    fun run() {
        CacheManager.getInstance().cityDao.deleteById(cityId)
    }
}
