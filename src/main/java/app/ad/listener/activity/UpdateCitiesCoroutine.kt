/*
 * Replaces the stored cities: clears the whole city table, then saves each given city in list
 * order.
 */
package app.ad.listener.activity

import app.cache.CacheManager
import app.cache.entity.City

suspend fun updateCities(cities: List<City>) {
    CacheManager.getInstance().cityDao.deleteAll()
    for (item in cities) {
        CacheManager.getInstance().saveCity(item)
    }
}
