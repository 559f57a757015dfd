/*
 * Component of the filter editor. Its four inputs are wrapped as providers and fed to
 * FilterEditorInteractorFactory, and DoubleCheck caches the result, so presenter() returns one
 * interactor per component. The Builder collects the template, the enabled flag and the listener,
 * then reads the configuration at build time.
 */
package filtereditor

import config.FilterConfig
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dialog.Dialog
import templates.FilterTemplate

/**
 * FilterEditorComponent written by hand in the form Dagger generates: the interactor comes from
 * FilterEditorInteractorFactory, once per component.
 */
class FilterEditorComponentImpl private constructor(
    template: FilterTemplate,
    enabled: Boolean,
    listener: FilterEditorInteractor.Listener,
    config: FilterConfig,
) : FilterEditorComponent {
    /**
     * Nothing is created until the first presenter() call; every later call gets the same
     * interactor.
     */
    @Suppress("UNCHECKED_CAST")
    private val interactorProvider = DoubleCheck.provider<FilterEditorInteractor>(
        FilterEditorInteractorFactory.create(
            FilterEditorModule(),
            InstanceFactory.create(enabled),
            InstanceFactory.create(template),
            InstanceFactory.create(listener) as InstanceFactory<FilterEditorInteractor.Listener>,
            InstanceFactory.create(config),
        )
    )

    override fun presenter(): FilterEditorInteractor = interactorProvider.get()

    /**
     * Returns a new builder on every call.
     */
    override fun getDialogBuilder(): Dialog.Builder = Dialog.Builder()

    /** Builds editors with the filter settings of the session's configuration. */
    class Builder(private val config: () -> FilterConfig) : FilterEditorComponent.Builder {
        private var template: FilterTemplate? = null
        // Editors are enabled unless setEnabled(false) is called.
        private var enabled = true
        private var listener: FilterEditorInteractor.Listener? = null

        override fun setTemplate(template: FilterTemplate) = apply { this.template = template }

        override fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }

        override fun setListener(listener: FilterEditorInteractor.Listener) = apply { this.listener = listener }

        // template and listener must be set first, or !! throws NullPointerException. config() is
        // called here, so each build sees the configuration of that moment.
        override fun build(): FilterEditorComponent = FilterEditorComponentImpl(template!!, enabled, listener!!, config())
    }
}
