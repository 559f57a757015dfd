/*
 * Dagger factory for FilterEditorInteractor in which each get() call builds a new interactor. It
 * reads the enabled flag, template, listener and config from their providers at the moment of that
 * call, so providers whose values change between calls yield interactors with different inputs.
 * create() only wraps the constructor.
 */
package filtereditor

import config.FilterConfig
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import templates.FilterTemplate

class FilterEditorInteractorFactory(
    private val module: FilterEditorModule,
    private val enabledProvider: Provider<Boolean>,
    private val templateProvider: Provider<FilterTemplate>,
    private val callbackProvider: InstanceFactory<FilterEditorInteractor.Listener>,
    private val configProvider: Provider<FilterConfig>
) : Factory<FilterEditorInteractor> {
    companion object {
        fun create(
            module: FilterEditorModule,
            enabledProvider: Provider<Boolean>,
            templateProvider: Provider<FilterTemplate>,
            callbackProvider: InstanceFactory<FilterEditorInteractor.Listener>,
            configProvider: Provider<FilterConfig>
        ): FilterEditorInteractorFactory {
            return FilterEditorInteractorFactory(
                module,
                enabledProvider,
                templateProvider,
                callbackProvider,
                configProvider
            )
        }
    }

    override fun get(): FilterEditorInteractor {
        return FilterEditorInteractor(
            this.enabledProvider.get(),
            this.templateProvider.get(),
            this.callbackProvider.get(),
            this.configProvider.get()
        )
    }
}
