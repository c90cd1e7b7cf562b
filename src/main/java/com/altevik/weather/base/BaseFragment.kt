/*
 * Base fragment that inflates getLayoutId in onCreateView and calls the subclass's initViews once
 * the host activity is created. In onCreate it registers an activity-result callback that sets the
 * location-enabled and first-launch flags in AppConfig for every result.
 */
package com.altevik.weather.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.config.AppConfig

abstract class BaseFragment : Fragment() {

    companion object{
        //  处理 Activity 结果
        private fun handleActivityResult(result: ActivityResult) {
            AppConfig.isLocationEnabled = true
            AppConfig.isFirstLaunch = true
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate because activity-result callbacks must be registered
        // before the fragment is started.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int

    open fun clearViews() {}

    abstract fun initViews()
}
