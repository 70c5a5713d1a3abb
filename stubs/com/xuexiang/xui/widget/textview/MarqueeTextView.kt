// Stand-in for XUI's MarqueeTextView (not served): shows the lines in turn, one every 3 s.
package com.xuexiang.xui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var lines = listOf<String>()

    fun startSimpleRoll(list: List<String>) {
        lines = list
        roll(list, 0)
    }

    private fun roll(list: List<String>, index: Int) {
        if (list !== lines) return
        text = list[index % list.size]
        postDelayed({ roll(list, index + 1) }, 3000)
    }
}
