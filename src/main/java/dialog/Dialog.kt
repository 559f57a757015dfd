/*
 * Component of an edit dialog built from a DialogConfig. The view is made lazily on the first
 * presenter() call, using Navigation's current context, and is then reused.
 */
package dialog

import app.sheet.Presenter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * An edit dialog's component: its view is its interactor.
 */
class Dialog private constructor(val config: DialogConfig) : Presenter<DialogView> {
    private val view by lazy { DialogView(Navigation.context(), config) }

    override fun presenter(): DialogView = view

    class Builder {
        private var config: DialogConfig? = null

        fun config(config: DialogConfig) = apply { this.config = config }

        fun build() = Dialog(config!!)
    }
}
