/*
 * Opens a plain SQLite database, creates the person table when the file is new, and migrates the
 * schema in onUpgrade. All upgrade steps run inside one transaction.
 */
package app.util

import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int, handler:DatabaseErrorHandler?) : SQLiteOpenHelper(context, name, null, version,null) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("create table person(id varchar(64) primary key,name varchar(64))")
    }

    /**
     * The range starts after oldVersion, so each step runs once, when the database passes its version.
     */
    override fun onUpgrade(db: SQLiteDatabase?,oldVersion:Int,newVersion:Int) {
        Logger.INSTANCE.log("onUpgrade，newVersion is $newVersion")
        if(db==null){
            return
        }
        db.beginTransaction()
        try{
            for(version in oldVersion + 1..newVersion){
                // For example, upgrading from 1 to 3 visits versions 2 and 3, so the column is
                // added once. Upgrading from 2 to 3 does not add it.
                if(version==2){
                    Logger.INSTANCE.log("alter table person add other varchar(64)")
                    db.execSQL("alter table person add other varchar(64)")
                }
            }
            db.setTransactionSuccessful()
        }catch (e:Exception){
            //代表升级失败
            e.printStackTrace()
            Logger.INSTANCE.log("Monicat:SQLiteDatabase upgrade failed.")
        }finally {
            // Ends the transaction every time. It commits only if setTransactionSuccessful was
            // reached, so a step that throws rolls back all steps.
            db.endTransaction()
        }
    }
}
