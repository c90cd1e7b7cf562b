/*
 * "My" tab with three entries. They open the personal center or the contact-service screen, or
 * show InputPasswordDialogPopup with PasswordConfirmListener deciding what the password does. A
 * feed ad is set up only when network use is enabled.
 */
package com.altevik.weather.view.fragment

import android.widget.TextView
import app.config.AppConfig
import app.ui.callback.MyFeedAdListener
import app.ui.callback.PasswordConfirmListener
import com.altevik.weather.R
import com.altevik.weather.base.BaseFragment
import com.altevik.weather.view.activity.EWContactCustomerServiceActivity
import com.altevik.weather.view.activity.EWPersonalCenterActivity
import com.altevik.weather.view.dialog.InputPasswordDialogPopup
import com.baidu.mobads.sdk.util.GMFeedSimpleAdTwoUtils
import common.util.ext.openActivity

/**
 * 我的
 */
class EWMyFragment : BaseFragment() {

    /**
     * Replaced on each tap, because a fresh popup is built every time.
     */
    var inputPasswordPopup: InputPasswordDialogPopup? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_my_personal_center).setOnClickListener {
            requireActivity().openActivity(EWPersonalCenterActivity::class.java, false, null)
        }
        requireView().findViewById<TextView>(R.id.tv_my_contact_service).setOnClickListener {
            requireActivity().openActivity(EWContactCustomerServiceActivity::class.java, false, null)
        }
        requireView().findViewById<TextView>(R.id.tv_my_password).setOnClickListener {
            // The listener receives this fragment, so whatever it does with a confirmed password
            // runs against the tab.
            inputPasswordPopup = InputPasswordDialogPopup(requireActivity(), PasswordConfirmListener(this))
            inputPasswordPopup?.show()
        }
        if (AppConfig.isNetworkEnabled) {
            // MyFeedAdListener receives both this fragment and its activity; init comes before
            // initPreloading.
            GMFeedSimpleAdTwoUtils.init(requireActivity(), MyFeedAdListener(this, requireActivity()))
            GMFeedSimpleAdTwoUtils.initPreloading()
        }
    }
}
