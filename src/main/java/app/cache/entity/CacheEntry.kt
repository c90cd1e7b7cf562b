/*
 * Room row for the cache table; key is the primary key and data holds the serialized bytes.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cache")
class CacheEntry {

    @PrimaryKey(autoGenerate = false)
    @NonNull
    var key:String=""

    var data:ByteArray?=null

    var expireTime:Long=0
}
