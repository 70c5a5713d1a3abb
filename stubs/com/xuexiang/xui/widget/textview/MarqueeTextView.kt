// Stand-in for XUI's MarqueeTextView (XUI is not served): shows the lines in turn, one every 3 s.
package com.xuexiang.xui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MarqueeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var lines = listOf<String>()
    private val roll = object : Runnable {
        override fun run() {
            text = lines[0]
            lines = lines.drop(1) + lines[0]
            postDelayed(this, 3000)
        }
    }

    fun startSimpleRoll(list: List<String>) {
        removeCallbacks(roll)
        lines = list
        if (list.isNotEmpty()) roll.run()
    }
}
