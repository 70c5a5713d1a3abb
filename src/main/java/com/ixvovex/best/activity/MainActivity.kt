/*
 * Hosts three tab fragments in one container and switches between them when rgTab's checked button
 * changes.
 */
package com.ixvovex.best.activity

import com.ixvovex.best.R
import com.ixvovex.best.fragment.*
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.fragment.MineFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    private val fragments = listOf(FirstFragment(), SecondFragment(), MineFragment())
    override fun getLayoutId() = R.layout.activity_main
    override fun initView() = showTab(0)
    // The checked button's position among rgTab's children selects the fragment, so the button
    // order must match the fragments list.
    override fun setListener() = rgTab.setOnCheckedChangeListener { group, id -> showTab(group.indexOfChild(group.findViewById(id))) }

    // Hides every added fragment, then shows the chosen one or adds it the first time. Each
    // fragment is created once and keeps its views, and commitNow applies the change at once.
    private fun showTab(index: Int) = supportFragmentManager.beginTransaction().apply {
        fragments.filter { it.isAdded }.forEach { hide(it) }
        fragments[index].let { if (it.isAdded) show(it) else add(R.id.flContent, it) }
    }.commitNow()
}
