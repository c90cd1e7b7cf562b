/*
 * Collects an after-sales form: a question picked from a list loaded through AppConfigManager, a
 * description and a contact. Tapping a question makes it the only selected one and records its id.
 * Submitting checks that all three are present, shows a waiting popup and hands the form to
 * AppConfigManager, with ContactServiceListener receiving the result.
 */
package com.altevik.weather.view.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.listener.activity.ContactServiceListener
import app.ad.listener.activity.HelpQuestionListener
import app.config.AppConfigManager
import app.account.lifecycle.AppGlobals
import com.altevik.weather.R
import com.altevik.weather.base.BaseActivity
import com.altevik.weather.bean.HelpQuestionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * 联系客服: pick a help question, describe the problem, leave a contact.
 */
class EWContactCustomerServiceActivity : BaseActivity() {

    /**
     * Backing list of the adapter below; HelpQuestionListener is given this activity when the list
     * is loaded.
     */
    val questionList: MutableList<HelpQuestionBean> = ArrayList()
    /**
     * An empty string means no question has been picked yet, and submit rejects it.
     */
    var selectedQuestionId: String = ""
    /**
     * Holds the submitting popup from the latest submit; null before the first one.
     */
    var popupView: BasePopupView? = null

    /**
     * Must stay below questionList, because property initialisers run top to bottom and the
     * adapter captures that list at construction.
     */
    val adapter = object : BaseQuickAdapter<HelpQuestionBean, BaseViewHolder>(R.layout.item_help_question, questionList) {
        override fun convert(holder: BaseViewHolder, item: HelpQuestionBean) {
            holder.setText(R.id.tv_help_question, item.title)
            // Maps the bean's flag onto the row view's selected state.
            holder.itemView.isSelected = item.isSelected
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contact_customer_service
    }

    override fun initViews() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_help_question)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Single choice: all flags are cleared before the tapped one is set, then every row
        // redraws. Tapping row 2 after row 0 leaves only row 2 selected, and the id becomes row
        // 2's id as text.
        adapter.setOnItemClickListener { _, _, position ->
            questionList.forEach { it.isSelected = false }
            questionList[position].isSelected = true
            selectedQuestionId = questionList[position].id.toString()
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_service_submit).setOnClickListener { submit() }
        AppConfigManager.instance.loadIssuesList(HelpQuestionListener(this))
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.et_service_content).text.toString()
        val contact = findViewById<EditText>(R.id.et_service_contact).text.toString()
        // Only empty text fails; content and contact are not trimmed, so text of just spaces
        // counts as filled.
        if (TextUtils.isEmpty(selectedQuestionId) || TextUtils.isEmpty(content) || TextUtils.isEmpty(contact)) {
            AppGlobals.showToast("请选择问题并填写问题描述和联系方式")
            return
        }
        // The popup is shown before the request starts and kept in popupView.
        popupView = object : CenterPopupView(this) {
            override fun getImplLayoutId(): Int {
                return R.layout.popup_submitting
            }
        }.show()
        // The question id is sent in its string form.
        AppConfigManager.instance.submitAfterSalesForm(selectedQuestionId, content, contact, ContactServiceListener(this))
    }
}
