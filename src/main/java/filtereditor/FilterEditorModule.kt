/*
 * Empty class with no members, accepted by FilterEditorInteractorFactory.
 */
package filtereditor

class FilterEditorModule
