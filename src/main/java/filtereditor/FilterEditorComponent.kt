/*
 * Editor component that acts as presenter, dialog and parent, and its Builder takes the template,
 * enabled flag and save listener before build() creates it.
 */
package filtereditor

import app.sheet.Presenter
import components.ParentComponent
import dialog.DialogComponent
import templates.FilterTemplate

interface FilterEditorComponent : Presenter<FilterEditorInteractor>, DialogComponent, ParentComponent {

    interface Builder {
        fun setTemplate(template: FilterTemplate): Builder
        fun setEnabled(enabled: Boolean): Builder
        fun setListener(listener: FilterEditorInteractor.Listener): Builder
        fun build(): FilterEditorComponent
    }
}
