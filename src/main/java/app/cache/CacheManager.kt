/*
 * Keeps one shared object holding the cache and city DAOs, fetched from the app database on the
 * first getInstance call. City calls pass straight through to CityDao, and putObject serializes a
 * value to bytes and stores it by key.
 */
package app.cache

import app.cache.dao.CacheDao
import app.cache.dao.CityDao
import app.cache.entity.CacheEntry
import app.cache.entity.City
import com.altevik.weather.App
import com.altevik.weather.db.AppDatabase
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

class CacheManager {

    companion object {
        /**
         * Volatile so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: CacheManager? = null

        fun getInstance(): CacheManager {
            if (instance == null) {
                synchronized(this) {
                    // Checked again inside the lock so that two racing threads build only one
                    // object.
                    if (instance == null) {
                        instance = CacheManager()
                    }
                }
            }
            return instance!!
        }
    }

    val cacheDao: CacheDao

    val cityDao: CityDao

    fun saveCity(city: City) {
        cityDao.insert(city)
    }

    fun getCities(): List<City> {
        return cityDao.getAll()
    }

    init {
        this.cacheDao = AppDatabase.getInstance(App.application).cacheDao()
        this.cityDao = AppDatabase.getInstance(App.application).cityDao()
    }

    fun <T> putObject(key: String, o: T) {
        val entry = CacheEntry()
        entry.key = key
        val baos = ByteArrayOutputStream()
        val os = ObjectOutputStream(baos)
        // writeObject throws NotSerializableException if o is not Serializable, and then nothing
        // is inserted.
        os.writeObject(o)
        os.flush()
        os.close()
        entry.data = baos.toByteArray()
        entry.expireTime = 0L
        cacheDao.insert(entry)
    }

}
