// Stand-in for wuhenzhizao's CommonTitleBar (not served): a back button on the left, a title in the middle.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import com.ixvovex.model.R

class CommonTitleBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val leftImageButton = ImageButton(context).apply { setImageResource(R.drawable.ic_back) }
    val centerTextView = TextView(context)

    init {
        addView(leftImageButton)
        addView(centerTextView, LayoutParams(-2, -2).apply { addRule(CENTER_IN_PARENT) })
    }
}
