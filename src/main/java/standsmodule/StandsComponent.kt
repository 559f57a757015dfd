package standsmodule

import app.sheet.Presenter
import components.ParentComponent

/**
 * The stand selection screen's component.
 */
interface StandsComponent : Presenter<StandsPresenter>, ParentComponent
