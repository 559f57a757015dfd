package ru.aldera.hivetaxidriverapp.ribs.start

import java.util.TimerTask
import ru.aldera.hivetaxidriverapp.App

class StartTimerTask(private val activity: ActivityStart) : TimerTask() {
    override fun run() {
        // Polls until driverId differs from -1, then touches the component on the UI thread and
        // cancels itself.
        if (App.instance.appComponent.driverState().driverId != -1L) {
            activity.runOnUiThread { ActivityStart.ensureComponent(activity) }
            this.cancel()
        }
    }
}
