/*
 * Holds the views of a list screen and fills them from a Result. showResult turns the result into
 * rows and a message; showRows rebuilds the rows and shows the message only when there are none.
 * inflate builds the view unattached, so the caller adds root.
 */
package ru.aldera.hivetaxidriverapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.common.baserib.ViewBindingRoot
import ru.aldera.hivetaxidriverapp.common.views.Toolbar

/** Binding of layout/view_list_screen: a toolbar over text rows, or a message when there are none. */
class ListScreenBinding private constructor(override val root: View) : ViewBindingRoot {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar_list)
    val tvMessage: TextView = root.findViewById(R.id.tv_list_message)
    val llRows: LinearLayout = root.findViewById(R.id.ll_list_rows)

    /** A loaded result's rows; while loading, on failure, or with no rows, what the message says. */
    fun <T> showResult(result: Result<T>?, emptyMessage: Int, rows: (T) -> List<String>?) {
        val context = root.context
        // Trace: a null result gives no rows and the loading text. A failure gives no rows, since
        // getOrNull is null, and error_loading with the exception's message. success(listOf("a",
        // "b")) with rows = { it } gives two rows and hides the message. A success whose rows come
        // back null or empty shows emptyMessage.
        showRows(
            result?.getOrNull()?.let(rows),
            when {
                result == null -> context.getString(R.string.loading)
                result.isFailure -> context.getString(R.string.error_loading, result.exceptionOrNull()?.message)
                else -> context.getString(emptyMessage)
            }
        )
    }

    private fun showRows(rows: List<String>?, message: String) {
        // Cleared first, so each call replaces the rows instead of adding to them.
        llRows.removeAllViews()
        // Each row is inflated with attachToRoot false and then added, so it takes llRows' layout
        // params. The cast needs item_list_row's root to be a TextView.
        rows.orEmpty().forEach { row ->
            llRows.addView(LayoutInflater.from(root.context).inflate(R.layout.item_list_row, llRows, false).also {
                (it as TextView).text = row
            })
        }
        tvMessage.text = message
        tvMessage.visibility = if (rows.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ListScreenBinding =
            ListScreenBinding(inflater.inflate(R.layout.view_list_screen, parent, false))
    }
}
