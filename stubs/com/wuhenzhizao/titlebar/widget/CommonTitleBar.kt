// Stand-in for wuhenzhizao's CommonTitleBar (not served): back button and title.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.*
import com.ixvovex.model.R

/**
 * Ignores the title-bar XML attributes, which the library's bar reads.
 */
class CommonTitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val leftImageButton = ImageButton(context)
    val centerTextView = TextView(context)

    init {
        leftImageButton.setImageResource(R.drawable.ic_back)
        addView(leftImageButton)
        addView(centerTextView)
    }
}
