/*
 * Abstracts where FilterEditorComponent builders come from, behind a single createBuilder method.
 */
package filtereditor

interface BuilderProvider {
    fun createBuilder(): FilterEditorComponent.Builder
}
