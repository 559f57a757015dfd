/*
 * Inflates one address row without attaching it, so the caller must add root to the parent itself,
 * and fills the row from a place.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.data.Order

/**
 * One place's row of an order: the first place is marked as the pickup; a missing place shows an
 * empty row; the place's comment shows beneath when the options allow.
 */
class HOrderInfoAddress2(parent: ViewGroup, place: Order.Place?, options: Order.AddressOptions, first: Boolean) {
    val root: View = LayoutInflater.from(parent.context).inflate(R.layout.item_order_address, parent, false)

    init {
        val address = root.findViewById<TextView>(R.id.tv_order_address)
        val comment = root.findViewById<TextView>(R.id.tv_order_address_comment)
        // A null place leaves the text empty, and a place with no street address shows the
        // navi_null_adress_value string instead.
        address.text = place?.let { it.streetAddress ?: root.context.getString(R.string.navi_null_adress_value) }.orEmpty()
        // The left dot is v3_bg_oval_blue for the first place and v3_bg_oval_fiolet for every
        // other place.
        address.setCompoundDrawablesWithIntrinsicBounds(if (first) R.drawable.v3_bg_oval_blue else R.drawable.v3_bg_oval_fiolet, 0, 0, 0)
        val text = place?.comment
        comment.text = text
        // Hidden when the options forbid it or the comment is null or empty, so no blank line is
        // left under the address.
        comment.visibility = if (options.showComment && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
