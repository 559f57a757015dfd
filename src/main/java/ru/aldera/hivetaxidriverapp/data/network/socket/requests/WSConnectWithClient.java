/*
 * Asks the server, through "CTI.call.connectClient", to connect a call for a contact and an order,
 * and posts BusConnectWithClientSuccess on the app bus when the reply carries no error. request
 * builds the params and sends them. handle reacts only to success, so a failed reply produces no
 * event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectWithClientSuccess;

public final class WSConnectWithClient extends WSMessage {
    public static void request(long contactId, long orderId) {
        SocketProvider.get(App.instance).sendRequest(new Request(contactId, orderId));
    }

    @Override
    public void handle() {
        super.handle();
        // The reply counts as successful only when the inherited error field is null; nothing else
        // in the reply is read.
        boolean success = error == null;
        if (success) {
            App.instance.getComponent().getBus().post(new BusConnectWithClientSuccess());
        }
    }

    private static final class Request extends WSRequest {
        private Request(long contactId, long orderId) {
            super("CTI.call.connectClient");
            params = new ParamsConnectWithClient(contactId, orderId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSConnectWithClient.class;
        }

        /**
         * Serialized into the request's params as {"contactId": ..., "orderId": ...}, both as
         * numbers.
         */
        private static final class ParamsConnectWithClient extends Params {
            @SerializedName("contactId")
            final long contactId;
            @SerializedName("orderId")
            final long orderId;

            private ParamsConnectWithClient(long contactId, long orderId) {
                this.contactId = contactId;
                this.orderId = orderId;
            }
        }
    }
}
