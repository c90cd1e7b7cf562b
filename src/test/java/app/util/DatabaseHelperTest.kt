package app.util

import android.database.sqlite.SQLiteDatabase
import com.altevik.weather.App
import com.altevik.weather.host.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DatabaseHelperTest {
    private fun columns(db: SQLiteDatabase) = db.rawQuery("pragma table_info(person)", null).use { c ->
        generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList()
    }

    @Test
    fun appCreatesPersonTableAndEachUpgradeStepRunsOnce() {
        assertEquals(listOf("id", "name"), columns(AppContextHolder.database!!))
        val db = DatabaseHelper(App.instance, "sqlite_test", null, 2, null).writableDatabase
        assertEquals(2, db.version)
        assertEquals(listOf("id", "name", "other"), columns(db))
        val v3 = DatabaseHelper(App.instance, "sqlite_test", null, 3, null).writableDatabase
        assertEquals(3, v3.version)
        assertEquals(listOf("id", "name", "other"), columns(v3))
    }
}
