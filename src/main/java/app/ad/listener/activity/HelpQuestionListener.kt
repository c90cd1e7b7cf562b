/*
 * Replaces questionList with the loaded help questions, selects the first one and stores its id as
 * selectedQuestionId before refreshing the adapter; errors are ignored.
 */
package app.ad.listener.activity

import app.config.AppConfigManager
import com.altevik.weather.bean.HelpQuestionBean
import com.altevik.weather.view.activity.EWContactCustomerServiceActivity

        class HelpQuestionListener(private val activity: EWContactCustomerServiceActivity) : AppConfigManager.Callback {
    override fun onSuccess(t: Any) {
        activity.questionList.clear()
        activity.questionList.addAll(t as ArrayList<HelpQuestionBean>)
        // An empty result leaves the list empty without notifying the adapter.
        if (activity.questionList.size > 0) {
            activity.questionList[0].isSelected = true
            activity.selectedQuestionId = activity.questionList[0].id.toString()
            activity.adapter.notifyDataSetChanged()
        }
    }

    override fun onError() {}
}
