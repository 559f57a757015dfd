/*
 * Shows or hides a one-line banner over the order. setMode picks the blocked text for 0 and the
 * review text for any other value, then makes the banner visible.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.hivetaxi.driver.millenium.R

/** A banner over the order: mode 0 the driver is blocked, mode 1 the order is under review; reset hides it. */
class OrderWorkStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun reset() {
        visibility = GONE
    }

    fun setMode(mode: Int) {
        setText(if (mode == 0) R.string.order_work_state_blocked else R.string.order_work_state_review)
        visibility = VISIBLE
    }
}
