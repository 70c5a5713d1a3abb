/*
 * Loads a URL into its ImageView with Glide. One method keeps the current picture as the
 * placeholder; the other crops the image to a circle and shows the default avatar until it loads.
 */
package com.ixvovex.model.util.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvovex.model.R

class GlideImageLoader(private val view: ImageView) {

    fun loadImage(url: String) = Glide.with(view).load(url).placeholder(view.drawable).into(view)
    fun loadCirclePortrait(url: String) = Glide.with(view).load(url).placeholder(R.mipmap.ic_avatar_default).circleCrop().into(view)

    companion object {
        fun create(view: ImageView) = GlideImageLoader(view)
    }
}
