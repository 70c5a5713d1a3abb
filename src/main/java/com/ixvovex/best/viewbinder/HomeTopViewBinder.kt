/*
 * Binds the home screen's header: a cover and title from one random news entry, shortcut rows and
 * links that open activities, a rolling line of fixed headlines, and two nested lists of random
 * entries. All content comes from DataManager lookups by context, and the bound item's own fields
 * are never read. Each bind shuffles again and creates new adapters, so binding the header again
 * can show different news, delivery and car entries.
 */
package com.ixvovex.best.viewbinder

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xuexiang.xui.widget.textview.MarqueeTextView
import com.ixvovex.best.R
import com.ixvovex.best.activity.CarActivity
import com.ixvovex.best.activity.GongylActivity
import com.ixvovex.best.activity.HuoYuanActivity
import com.ixvovex.best.activity.NewActivity
import com.ixvovex.best.activity.NewDetailActivity
import com.ixvovex.best.activity.PeiSongActivity
import com.ixvovex.best.adapter.CarAdapter
import com.ixvovex.best.adapter.PeiSongAdapter
import com.ixvovex.best.data.CarData
import com.ixvovex.best.data.DataManager
import com.ixvovex.best.data.HomeTopItem
import com.ixvovex.best.data.PeiSongData
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

/**
 * The layout must hold every view id looked up below, or holder.get fails for it.
 */
class HomeTopViewBinder : BaseLayoutBinder<HomeTopItem>(R.layout.home_top_view_binder_item) {

    override fun onBindViewHolder(holder: BaseViewHolder<HomeTopItem>, item: HomeTopItem) {
        val cover = holder.get<ImageView>(R.id.ivCover)
        val title = holder.get<TextView>(R.id.tvTitle)
        val list = DataManager.getNewList(holder.context)
        // shuffled().take(1) yields at most one random entry. With an empty list the loop body
        // never runs, so cover, title and click listener keep whatever they had before.
        for (bean in list.shuffled().take(1)) {
            // The image address is a fixed host followed by the entry's photo1 path.
            GlideImageLoader.create(cover)
                .loadImage("http://www.news.example/${bean.photo1}")
            title.text = bean.title
            cover.setOnClickListener {
                val intent = Intent(holder.context, NewDetailActivity::class.java)
                // The chosen entry travels under the key "data".
                intent.putExtra("data", bean)
                holder.context.startActivity(intent)
            }
        }

        val screenWidth = ScreenUtil.getScreenWidth(holder.context)
        // Height is half the screen width, for example 1080 px wide gives a 540 px cover. This
        // runs even when no news entry was found.
        ScreenUtil.setViewHeight(cover, (screenWidth / 2f).toInt())


        // ll1 and tvMore both open CarActivity, and ll3 and tvMore2 both open PeiSongActivity.
        holder.get<LinearLayout>(R.id.ll1).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    CarActivity::class.java
                )
            )
        }

        holder.get<LinearLayout>(R.id.ll5).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    HuoYuanActivity::class.java
                )
            )
        }

        holder.get<LinearLayout>(R.id.ll2).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    GongylActivity::class.java
                )
            )
        }

        holder.get<LinearLayout>(R.id.ll3).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    PeiSongActivity::class.java
                )
            )
        }

        holder.get<LinearLayout>(R.id.ll4).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    NewActivity::class.java
                )
            )
        }

        // The marquee text is hard-coded here rather than loaded through DataManager, and
        // startSimpleRoll cycles through these five lines.
        val tvs = mutableListOf<String>()
        tvs.add("顺丰七年持续发力,打造查干湖冬捕“快递+特色农产品”示范工程")
        tvs.add("春节将至年货采购忙，德邦快递“春节不休”，让年味涌上餐桌")
        tvs.add("春节不打烊：顺丰快运x方心服务联合打造“一站式”服务")
        tvs.add("京东停用申通发货功能？双方回应来了")
        tvs.add("生产建设旺季来临！9、10月运价或上涨")
        holder.get<MarqueeTextView>(R.id.marqueeView).startSimpleRoll(tvs)
        holder.get<TextView>(R.id.tvMore2).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    PeiSongActivity::class.java
                )
            )
        }
        // A new adapter on each bind replaces the one set by the previous bind.
        val mAdapter2 = PeiSongAdapter(mutableListOf())
        holder.get<RecyclerView>(R.id.mRecyclerView).run {
            layoutManager = LinearLayoutManager(holder.context)
            adapter = mAdapter2
        }
        val listPeiSong = DataManager.getPeiSongDataList(holder.context)
        val liPeiSong = mutableListOf<PeiSongData.MessageHelperBean.EntityBean.ResultBean>()
        // Takes up to four random entries; a list of two gives both, and an empty list leaves the
        // nested list empty.
        for (bean in listPeiSong.shuffled().take(4)) {
            liPeiSong.add(bean)
        }
        mAdapter2.setNewData(liPeiSong)


        holder.get<TextView>(R.id.tvMore).setOnClickListener {
            holder.context.startActivity(
                Intent(
                    holder.context,
                    CarActivity::class.java
                )
            )
        }
        val mAdapter = CarAdapter(mutableListOf())
        holder.get<RecyclerView>(R.id.mRecyclerView2).run {
            layoutManager = LinearLayoutManager(holder.context)
            adapter = mAdapter
        }
        // Fills mRecyclerView2 the same way, with up to four random car entries shown through the
        // CarAdapter type that SecondFragment also uses.
        val listCar = DataManager.getCarDataList(holder.context)
        val liCar = mutableListOf<CarData.ResultBean>()
        for (bean in listCar.shuffled().take(4)) {
            liCar.add(bean)
        }
        mAdapter.setNewData(liCar)


    }


}
