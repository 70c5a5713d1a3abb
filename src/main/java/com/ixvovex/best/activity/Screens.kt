/*
 * Defines the simple screens reached from the home tab. Three list screens share one layout
 * through BaseListActivity, and each fills its RecyclerView with data that DataManager reads from
 * a raw JSON file. Tapping a news item opens NewDetailActivity and passes the tapped NewData as a
 * serializable extra. The detail screen reads that extra back to show an image, a title and a
 * body. Two screens show only the bare list layout.
 */
package com.ixvovex.best.activity

import android.content.Intent
import androidx.recyclerview.widget.*
import com.ixvovex.best.R
import com.ixvovex.best.adapter.*
import com.ixvovex.best.data.*
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.util.image.GlideImageLoader
import kotlinx.android.synthetic.main.activity_new_detail.*
import kotlinx.android.synthetic.main.layout_list.*

abstract class BaseListActivity : BaseActivity() {

    abstract val adapter: RecyclerView.Adapter<*>

    override fun getLayoutId() = R.layout.layout_list

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }
}

class CarActivity : BaseListActivity() {
    /**
     * lazy delays reading the raw file until initView first uses adapter, which is after
     * setContentView.
     */
    override val adapter by lazy { CarAdapter(DataManager.getCarDataList(this)) }
}

class PeiSongActivity : BaseListActivity() {
    override val adapter by lazy { PeiSongAdapter(DataManager.getPeiSongDataList(this)) }
}

class NewActivity : BaseListActivity() {

    override val adapter by lazy { NewAdapter(DataManager.getNewList(this)) }
    /**
     * The extra key "data" must match the key NewDetailActivity reads.
     */
    override fun setListener() = adapter.setOnItemClickListener { _, _, position ->
        startActivity(Intent(this, NewDetailActivity::class.java).putExtra("data", adapter.data[position]))
    }
}

class NewDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_new_detail

    override fun initData() {
        // Throws if the screen starts without a NewData extra under "data", because a null cannot
        // be cast to NewData.
        val bean = intent.getSerializableExtra("data") as NewData
        // photo1 is added as a path after a fixed base address.
        GlideImageLoader.create(ivCover).loadImage("http://www.news.example/${bean.photo1}")
        tvTitle.text = bean.title
        tvContent.text = bean.content
    }
}

class HuoYuanActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.layout_list
}

class GongylActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.layout_list
}
