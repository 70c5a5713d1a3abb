/*
 * Shows the home tab as a RecyclerView with one header row. The MultiType adapter holds a single
 * HomeTopItem, which HomeTopViewBinder renders because it is registered for that class.
 */
package com.ixvovex.best.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.ixvovex.best.R
import com.ixvovex.best.data.HomeTopItem
import com.ixvovex.best.viewbinder.HomeTopViewBinder
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.layout_list.*

class FirstFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.layout_list

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // register runs inside apply, before the adapter is attached, so the first bind can find
        // its binder.
        mRecyclerView.adapter = MultiTypeAdapter(listOf(HomeTopItem())).apply { register(HomeTopViewBinder()) }
    }
}
