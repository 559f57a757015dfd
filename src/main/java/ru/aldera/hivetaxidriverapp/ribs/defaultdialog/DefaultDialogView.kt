/*
 * Shows a dialog whose texts come from the interactor's params, read once in onCreate after
 * ButterKnife binds the views. Title and discard button are hidden when their text is null, while
 * message and accept button are always shown. Only the positive click accepts; the negative click
 * and the tap outside both just close. The unbinder taken in onCreate is released and cleared in
 * onDestroy.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.sheet.RouterView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.hivetaxi.driver.millenium.R
import dialog.DialogInteractor

/**
 * A default dialog over the screens: title, message, accept and discard buttons; a tap on the
 * dimmed area closes it.
 */
@SuppressLint("ViewConstructor")
class DefaultDialogView(context: Context, private val interactor: DialogInteractor) : FrameLayout(context), RouterView {
    /**
     * Set by ButterKnife.bind in onCreate; every use goes through a null-safe call.
     */
    @JvmField
    var tvTitle: TextView? = null

    @JvmField
    var tvMessage: TextView? = null

    @JvmField
    var tvPositiveButton: TextView? = null

    @JvmField
    var tvNegativeButton: TextView? = null

    private var unbinder: Unbinder? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_default_dialog, this, true)
    }

    override fun asView(): View = this

    override fun onCreate() {
        unbinder = ButterKnife.bind(this)
        val params = interactor.params
        tvTitle?.text = params.title
        tvTitle?.visibility = if (params.title == null) GONE else VISIBLE
        tvMessage?.text = params.message
        tvPositiveButton?.text = params.acceptButton
        tvNegativeButton?.text = params.discardButton
        tvNegativeButton?.visibility = if (params.discardButton == null) GONE else VISIBLE
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
    }

    fun onPositiveClick() = interactor.accept()

    fun onNegativeClick() = interactor.close()

    fun onDismissClick() = interactor.close()
}
