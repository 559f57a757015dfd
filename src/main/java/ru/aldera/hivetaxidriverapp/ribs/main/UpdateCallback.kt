/*
 * Click listener that starts installing a downloaded update through UpdateManager.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import dialog.DialogInteractor
import ru.aldera.hivetaxidriverapp.utils.UpdateManager

internal object UpdateCallback : DialogInteractor.OnClickListener {
    override fun onClick() = UpdateManager.installUpdate()
}
