/*
 * Declares what the app's graph hands out: the app-wide objects, the builders of the start, main
 * and stands components, and createBuilder inherited from BuilderProvider. getNetworkService and
 * network return the same ApiProvider.
 */
package ru.aldera.hivetaxidriverapp.di

import filtereditor.BuilderProvider
import mainrib.MainComponent
import ru.aldera.hivetaxidriverapp.data.Session
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.settings.Settings
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import standsmodule.StandsComponent
import startmodule.StartComponent
import state.DriverState

/**
 * The application's component: the app-wide objects and the builders of the top components.
 */
interface AppComponent : BuilderProvider {
    fun startComponentBuilder(): StartComponent.Builder

    fun mainComponentBuilder(): MainComponent.Builder

    fun driverState(): DriverState

    fun settings(): Settings

    fun network(): ApiProvider

    fun getNetworkService(): ApiProvider = network()

    fun getSession(): Session

    fun getBus(): HiveBus

    fun standsComponent(): StandsComponent
}
