package components

/**
 * A component that child components (dialogs, screens it opens) are made from.
 */
interface ParentComponent
