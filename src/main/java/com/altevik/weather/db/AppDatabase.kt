package com.altevik.weather.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.CacheDao
import app.cache.dao.CityDao
import app.cache.entity.CacheEntry
import app.cache.entity.City

/**
 * The app's Room database: cached objects and saved cities. CacheManager reads it on the main
 * thread, so main-thread queries are allowed.
 */
@Database(entities = [CacheEntry::class, City::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao

    abstract fun cityDao(): CityDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(application: Application): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(application, AppDatabase::class.java, "weather_cache.db")
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
