package com.altevik.weather

import android.appwidget.AppWidgetManager
import android.view.View
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.view.EWMainActivity
import com.juzhang.exactly.weather.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NewAppWidgetTest {
    @Test
    fun clickOnEachWidgetOfOneUpdateOpensMainScreen() {
        val app = App.instance!!
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.createWidgets(NewAppWidget::class.java, R.layout.new_app_widget, 2).forEach { id ->
            manager.getViewFor(id).findViewById<View>(R.id.appwidget_service_ll).performClick()
            assertEquals(EWMainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        }
    }
}
