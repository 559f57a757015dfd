/*
 * The bus, driver state, settings, session and ApiProvider each sit behind a DoubleCheck provider,
 * which returns the same instance on every get(). The ApiProviderImpl receives the same HiveBus
 * that getBus() returns. The start and stands components and the filter editor builder are made
 * fresh on each call.
 */
package ru.aldera.hivetaxidriverapp.di

import android.content.Context
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.Provider
import config.FilterConfig
import filtereditor.FilterEditorComponent
import filtereditor.FilterEditorComponentImpl
import mainrib.MainComponent
import mainrib.MainComponentImpl
import ru.aldera.hivetaxidriverapp.data.Session
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.ApiProviderImpl
import ru.aldera.hivetaxidriverapp.data.settings.Settings
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import standsmodule.StandsComponent
import standsmodule.StandsPresenter
import startmodule.StartComponent
import startmodule.StartPresenter
import state.DriverState

/**
 * AppComponent written by hand in the form Dagger generates: one scoped provider per app-wide
 * object, each made on first use.
 */
class DaggerAppComponent(context: Context) : AppComponent {
    /**
     * DoubleCheck builds the instance at most once, even when threads ask at the same time.
     */
    private val busProvider: Provider<HiveBus> = DoubleCheck.provider<HiveBus>(Factory { HiveBus() })
    private val driverStateProvider: Provider<DriverState> = DoubleCheck.provider<DriverState>(Factory { DriverState() })
    private val settingsProvider: Provider<Settings> = DoubleCheck.provider<Settings>(Factory { Settings(context) })
    private val sessionProvider: Provider<Session> = DoubleCheck.provider<Session>(Factory { Session() })
    /**
     * Calls busProvider.get(), so the bus is made first if nothing has asked for it yet.
     */
    private val apiProvider: Provider<ApiProvider> =
        DoubleCheck.provider<ApiProvider>(Factory { ApiProviderImpl(context, busProvider.get()) })

    /**
     * A new builder on each call, and each build() makes its own StartPresenter.
     */
    override fun startComponentBuilder(): StartComponent.Builder = object : StartComponent.Builder {
        override fun build(): StartComponent = object : StartComponent {
            private val presenter = StartPresenter()

            override fun presenter(): StartPresenter = presenter
        }
    }

    override fun mainComponentBuilder(): MainComponent.Builder = MainComponentImpl.Builder(this)

    override fun driverState(): DriverState = driverStateProvider.get()

    override fun settings(): Settings = settingsProvider.get()

    override fun network(): ApiProvider = apiProvider.get()

    override fun getSession(): Session = sessionProvider.get()

    override fun getBus(): HiveBus = busProvider.get()

    /**
     * The lambda reads the session's config when it runs, not when the builder is made. toSet()
     * drops repeats, so ["G", "H", "G"] becomes {G, H}.
     */
    override fun createBuilder(): FilterEditorComponent.Builder = FilterEditorComponentImpl.Builder {
        getSession().config.let { FilterConfig(it.filterOptions.toSet(), it.currencyFormat) }
    }

    /**
     * Not scoped: each call makes a new component with its own StandsPresenter, and only the bus
     * is shared.
     */
    override fun standsComponent(): StandsComponent = object : StandsComponent {
        private val presenter = StandsPresenter(busProvider.get())

        override fun presenter(): StandsPresenter = presenter
    }
}
