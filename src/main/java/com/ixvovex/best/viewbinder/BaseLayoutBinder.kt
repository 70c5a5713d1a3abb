/*
 * Lets MultiType item binders build holders by inflating a fixed layout. Subclasses pass in the
 * layout, and the holder's get looks up views and casts them to the type the caller asks for.
 */
package com.ixvovex.best.viewbinder

import android.view.*
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

abstract class BaseLayoutBinder<T>(private val layoutId: Int) : ItemViewBinder<T, BaseViewHolder<T>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        BaseViewHolder<T>(inflater.inflate(layoutId, parent, false))
}

class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    val context = view.context!!
    fun <V : View> get(id: Int): V = itemView.findViewById(id)
}
