/*
 * Room row for the city table, keyed by cityId.
 */
package app.cache.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "city")
class City {

    @PrimaryKey(autoGenerate = false)
    @NonNull
    var cityId:String=""

    var cityName:String=""

    var selected = false

    var location:String=""

    /**
     * Room builds rows through this no-argument constructor.
     */
    constructor()

    /**
     * Room ignores this constructor; it is for code that sets all fields at once.
     */
    @Ignore
    constructor(id:String,name:String,selected:Boolean,location:String){
        this.cityId=id;
        this.cityName=name;
        this.selected=selected;
        this.location=location;
    }

}
