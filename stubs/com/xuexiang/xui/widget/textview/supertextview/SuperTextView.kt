// Stand-in for XUI's SuperTextView (not served): its label, then the right string.
package com.xuexiang.xui.widget.textview.supertextview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class SuperTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private val label = text

    fun setRightString(string: String) {
        text = "$label    $string"
    }
}
