/*
 * Sends Shift.end without parameters. Its reply is only logged by the inherited handle(), since
 * nothing here overrides it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Ends the driver's shift.
 */
public final class WSShiftEnd extends WSMessage {

    public static void request() {
        SocketProvider.get(App.instance).sendRequest(new Request());
    }

    /**
     * params stays null, so the JSON carries only id and method.
     */
    private static final class Request extends WSRequest {
        private Request() {
            super("Shift.end");
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSShiftEnd.class;
        }
    }
}
