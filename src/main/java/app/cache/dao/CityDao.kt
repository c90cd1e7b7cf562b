/*
 * Room DAO for reading, adding and deleting rows in the city table.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.cache.entity.City

@Dao
interface CityDao {

    /**
     * If the cityId already exists, the old row is kept and the insert returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(city:City):Long

    @Query("select * from city")
    fun getAll():List<City>

    @Query("delete from city where cityId=:id")
    fun deleteById(id:String)

    @Query("delete from city")
    fun deleteAll()

}
