/*
 * Holds a Context for each instance, while database sits in the companion and is shared by every
 * instance.
 */
package app.util

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class AppContextHolder(context: Context) {

    var context: Context

    companion object {

        var database: SQLiteDatabase? = null
    }

    init {

        this.context = context
    }

}
