/*
 * Sends Stands.select with the chosen stand's id. The reply is only logged by the inherited
 * handle().
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Tells the server which taxi stand the driver chose.
 */
public final class WSStandSelect extends WSMessage {

    public static void request(long standId) {
        SocketProvider.get(App.instance).sendRequest(new Request(standId));
    }

    private static final class Request extends WSRequest {
        private Request(long standId) {
            super("Stands.select");
            // The stand id goes inside params, so standId 12 gives params {"id": 12}. This is
            // separate from the request's own top-level id, which WSConnector sets.
            params = new ParamsStandSelect(standId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSStandSelect.class;
        }

        private static final class ParamsStandSelect extends Params {
            @SerializedName("id")
            final long id;

            private ParamsStandSelect(long id) {
                this.id = id;
            }
        }
    }
}
