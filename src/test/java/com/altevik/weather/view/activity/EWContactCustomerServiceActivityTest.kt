/*
 * Tests the customer-service form: a list of questions with one selected, and a submit that needs
 * a question, a description and a contact. screen() starts the activity and waits until five
 * question rows are attached, at the 800dp screen height the qualifier sets. The sent form is read
 * back from the replacement server's record of POST bodies.
 */
package com.altevik.weather.view.activity

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.altevik.weather.host.AppTestRunner
import com.altevik.weather.host.HostProcess
import com.altevik.weather.view.fragment.waitFor
import com.juzhang.exactly.weather.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
@Config(qualifiers = "h800dp")
class EWContactCustomerServiceActivityTest {

    private fun screen(): EWContactCustomerServiceActivity {
        val activity = Robolectric.buildActivity(EWContactCustomerServiceActivity::class.java).setup().get()
        waitFor { rows(activity).size == 5 }
        return activity
    }

    private fun rows(activity: EWContactCustomerServiceActivity): List<TextView> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_help_question)
        // Each row view is itself the TextView, so the cast fails if the item layout wraps it.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    @Test
    fun questionsAreListedWithTheFirstSelected() {
        val rows = rows(screen())
        assertEquals("天气数据与实际不符", rows[0].text.toString())
        // Only the first question starts out selected.
        assertEquals(listOf(true, false, false, false, false), rows.map { it.isSelected })
    }

    @Test
    fun filledFormIsSentAndClosesTheScreenAnEmptyFieldIsNot() {
        val activity = screen()
        // Selects the second question, which is sent below as questionId 2.
        rows(activity)[1].performClick()
        ShadowLooper.idleMainLooper()
        // HostProcess starts the server only once per JVM, so it keeps bodies from every test. A
        // unique contact lets this test find its own request.
        val contact = "tel-${System.nanoTime()}"
        activity.findViewById<EditText>(R.id.et_service_contact).setText(contact)
        val submit = activity.findViewById<TextView>(R.id.tv_service_submit)
        submit.performClick()
        // With the description still empty, the click only shows a toast. No popup opens and the
        // screen stays.
        assertEquals("请选择问题并填写问题描述和联系方式", ShadowToast.getTextOfLatestToast())
        assertNull(activity.popupView)
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_service_content).setText("city list empty")
        submit.performClick()
        // Polls until the screen closes after sending.
        waitFor { activity.isFinishing }
        val sent: List<Any> = HostProcess.server.posts("/dj-tools-api/vip/afterSalesForm")
        // single() fails unless exactly one recorded body contains this contact. That body must
        // match the expected JSON exactly, key order included.
        assertEquals(
            """{"questionId":"2","content":"city list empty","contact":"$contact"}""",
            sent.map { it.toString() }.single { contact in it }
        )
    }
}
