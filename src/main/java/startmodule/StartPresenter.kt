package startmodule

import app.sheet.BaseInteractor
import ru.aldera.hivetaxidriverapp.ribs.start.StartRouter

/**
 * The start screen's logic; the start flow itself runs in ActivityStart.
 */
class StartPresenter : BaseInteractor<StartComponent, StartRouter>()
