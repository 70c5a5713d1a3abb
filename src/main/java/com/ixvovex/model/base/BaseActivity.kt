/*
 * Gives activities and fragments a fixed setup order. The subclass names its layout and the base
 * inflates it. The base then calls initView, initData and setListener in that order; fragments
 * also run initLiveDataBus between initView and initData.
 */
package com.ixvovex.model.base

import android.os.Bundle
import android.view.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before the hooks run, so the hooks can look up views.
        setContentView(getLayoutId())
        initView()
        initData()
        setListener()
    }

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}
    open fun setListener() {}
}

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView has returned the inflated layout, so the hooks can find views in
        // it.
        initView()
        initLiveDataBus()
        initData()
        setListener()
    }

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initLiveDataBus() {}
    open fun initData() {}
    open fun setListener() {}
}
