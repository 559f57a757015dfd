/*
 * Component whose presenter is StartPresenter; its Builder builds it.
 */
package startmodule

import app.sheet.Presenter

/**
 * The start screen's component.
 */
interface StartComponent : Presenter<StartPresenter> {
    interface Builder {
        fun build(): StartComponent
    }
}
