/*
 * Room DAO that writes cache rows and looks them up by key.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.CacheEntry

@Dao
interface CacheDao {

    /**
     * A second insert with the same key replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cacheEntry: CacheEntry): Long

    /**
     * Returns null when no row matches.
     */
    @Query("select *from cache where `key`=:key")
    fun findByKey(key:String):CacheEntry?

}
