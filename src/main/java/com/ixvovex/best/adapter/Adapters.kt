/*
 * Shows lists in the platform's two-line list item. TwoLineAdapter takes a function that gives the
 * two strings for an item, and each subclass picks those strings from its own data type.
 */
package com.ixvovex.best.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvovex.best.data.NewData
import com.ixvovex.best.data.CarData.ResultBean as Car
import com.ixvovex.best.data.PeiSongData.MessageHelperBean.EntityBean.ResultBean as PeiSong

open class TwoLineAdapter<T>(list: MutableList<T>, private val lines: (T) -> Pair<String, String?>) :
    BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_2, list) {

    override fun convert(holder: BaseViewHolder, item: T) {
        // When the second string is null, text2 shows nothing. NewAdapter returns null for every
        // item, so its rows show only the title.
        val (first, second) = lines(item)
        holder.setText(android.R.id.text1, first).setText(android.R.id.text2, second)
    }
}

class CarAdapter(list: MutableList<Car>) : TwoLineAdapter<Car>(list, { it.carNo to it.carType })

class PeiSongAdapter(list: MutableList<PeiSong>) : TwoLineAdapter<PeiSong>(list, { it.name to it.address })

class NewAdapter(list: MutableList<NewData>) : TwoLineAdapter<NewData>(list, { it.title to null })
