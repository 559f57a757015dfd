/*
 * Feeds WS_Stand items to rows inflated from item_stand. ListAdapter compares submitted lists
 * through Diff and rebinds only the rows whose id is new or whose name or address changed. Each
 * bind attaches a click handler that forwards the stand's id to the one listener set through
 * setListener.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand

/** The taxi stands, one row each (name and address); a tap tells the listener. */
class StandsAdapter : ListAdapter<WS_Stand, StandsAdapter.Holder>(Diff) {
    fun interface Listener {
        fun onStandSelected(standId: Long)
    }

    /**
     * Null until setListener is called, so taps before that are dropped; a second call replaces
     * the first listener.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_stand_name)
        val address: TextView = view.findViewById(R.id.tv_stand_address)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_stand, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stand = getItem(position)
        holder.name.text = stand.name
        holder.address.text = stand.address
        // The handler captures this stand, so after a rebind the row sends the id of its new item.
        holder.itemView.setOnClickListener { listener?.onStandSelected(stand.id) }
    }

    /** Space between rows. */
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every row gets this bottom gap, the last one included.
            outRect.bottom = view.resources.getDimensionPixelSize(R.dimen._4sdp)
        }
    }

    private object Diff : DiffUtil.ItemCallback<WS_Stand>() {
        override fun areItemsTheSame(oldItem: WS_Stand, newItem: WS_Stand) = oldItem.id == newItem.id

        /**
         * Fields other than name and address are not compared, so a stand that changes only
         * elsewhere keeps its row as it was bound.
         */
        override fun areContentsTheSame(oldItem: WS_Stand, newItem: WS_Stand) =
            oldItem.name == newItem.name && oldItem.address == newItem.address
    }
}
