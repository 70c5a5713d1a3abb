package com.ixvovex.best.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.best.data.CarData.ResultBean as Car
import com.ixvovex.best.data.PeiSongData.MessageHelperBean.EntityBean.ResultBean as PeiSong

// Rows are android's simple_list_item_2.
class CarAdapter(list: MutableList<Car>) : BaseQuickAdapter<Car, BaseViewHolder>(android.R.layout.simple_list_item_2, list) {

    override fun convert(holder: BaseViewHolder, item: Car) {
        holder.setText(android.R.id.text1, item.carNo).setText(android.R.id.text2, item.carType)
    }
}

class PeiSongAdapter(list: MutableList<PeiSong>) : BaseQuickAdapter<PeiSong, BaseViewHolder>(android.R.layout.simple_list_item_2, list) {

    override fun convert(holder: BaseViewHolder, item: PeiSong) {
        holder.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.address)
    }
}
