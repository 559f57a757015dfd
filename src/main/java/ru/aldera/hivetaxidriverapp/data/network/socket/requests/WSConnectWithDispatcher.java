/*
 * Sends "CTI.call.connectDispatcher" with one contact id and posts BusConnectWithDispatcherSuccess
 * on the app bus when the reply has no error. On an error reply nothing happens beyond the base
 * handling.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithDispatcherSuccess;

public final class WSConnectWithDispatcher extends WSMessage {
    /**
     * The id passed here goes out under the JSON key "contactId", not "id".
     */
    public static void request(long id) {
        SocketProvider.get(App.instance).sendRequest(new Request(id));
    }

    @Override
    public void handle() {
        super.handle();
        boolean success = error == null;
        if (success) {
            // The event carries no data, so listeners learn only that the server accepted the
            // connection request.
            App.instance.getComponent().getBus().post(new BusConnectWithDispatcherSuccess());
        }
    }

    private static final class Request extends WSRequest {
        private Request(long id) {
            super("CTI.call.connectDispatcher");
            params = new ParamsConnectWithDispatcher(id);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSConnectWithDispatcher.class;
        }

        private static final class ParamsConnectWithDispatcher extends Params {
            @SerializedName("contactId")
            final long contactId;

            private ParamsConnectWithDispatcher(long contactId) {
                this.contactId = contactId;
            }
        }
    }
}
