package ru.aldera.hivetaxidriverapp.ribs.start

import java.util.TimerTask
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

class StartTimerTask(private val activity: ActivityStart) : TimerTask() {
    override fun run() {
        // Polls until driverId differs from -1, then touches the component on the UI thread, hands
        // over to MainActivity and cancels itself.
        if (App.instance.appComponent.driverState().driverId != -1L) {
            activity.runOnUiThread {
                ActivityStart.ensureComponent(activity)
                MainActivity.Starter.start(activity, activity.intent)
                activity.finish()
            }
            this.cancel()
        }
    }
}
