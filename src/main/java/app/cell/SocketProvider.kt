/*
 * Fetches the session's WSConnector through the application's component; the cast throws
 * ClassCastException if the application context is not App.
 */
package app.cell

import android.content.Context
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector

/**
 * The session's socket, from any context of the app.
 */
object SocketProvider {
    @JvmStatic
    fun get(context: Context): WSConnector = (context.applicationContext as App).appComponent.network().getWebSocket()
}
