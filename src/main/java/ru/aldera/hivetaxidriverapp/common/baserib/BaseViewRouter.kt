/*
 * Makes buildView abstract and non-null, so every subclass must give Navigation a view. component
 * and interactor only expose Router's accessors to subclasses.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.view.ViewGroup
import app.sheet.Presenter
import app.sheet.RouterView
import rib.Router

/**
 * A router with a view of its own, shown by Navigation while the router is pushed.
 */
abstract class BaseViewRouter<I, C : Presenter<I>>(component: C) : Router<I, C>(component) {
    protected val component: C
        get() = component()

    protected val interactor: I
        get() = interactor()

    abstract override fun buildView(parentViewGroup: ViewGroup): RouterView
}
