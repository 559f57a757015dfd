/*
 * Scoped router for the start component, reporting routerType 1.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import app.sheet.ScopedRouter
import startmodule.StartComponent
import startmodule.StartPresenter

class StartRouter(component: StartComponent) :
    ScopedRouter<StartPresenter, StartComponent>(component) {
    override val routerType: Byte = 1
}
