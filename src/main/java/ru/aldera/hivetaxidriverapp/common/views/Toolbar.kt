/*
 * Inflates view_toolbar into this layout and exposes setters for the title text and for the back
 * button's click.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.hivetaxi.driver.millenium.R

/**
 * A screen's title bar: a back button and the title.
 */
class Toolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnClickListener {
        fun onClick()
    }

    /**
     * A sub-interface, so setOnBackClick can take a lambda that is handled exactly like an
     * OnClickListener.
     */
    fun interface OnBackListener : OnClickListener

    private val back: TextView
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true)
        back = findViewById(R.id.tv_toolbar_back)
        title = findViewById(R.id.tv_toolbar_title)
    }

    fun setTitleText(text: String) {
        title.text = text
    }

    fun setTitleRes(res: Int) = setTitleText(context.getString(res))

    /**
     * Replaces any earlier back listener, and the view's click becomes a call with no arguments.
     */
    fun setOnBackClickListener(listener: OnClickListener) = back.setOnClickListener { listener.onClick() }

    fun setOnBackClick(listener: OnBackListener) = setOnBackClickListener(listener)
}
