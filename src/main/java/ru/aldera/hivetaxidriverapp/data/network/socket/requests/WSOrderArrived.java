/*
 * Sends "Order.arrived" with an order id under the key "id". handle only runs the base handling,
 * so whether the reply succeeds or fails, no event is posted and no state changes here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderArrived extends WSMessage {
    /**
     * Sending is the whole effect seen in this class; any reaction to the server's answer has to
     * come from the base handling.
     */
    public static void request(long id) {
        SocketProvider.get(App.instance).sendRequest(new Request(id));
    }

    @Override
    public void handle() {
        super.handle();
    }

    private static final class Request extends WSRequest {
        private Request(long id) {
            super("Order.arrived");
            params = new ParamsOrderArrived(id);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderArrived.class;
        }

        private static final class ParamsOrderArrived extends Params {
            @SerializedName("id")
            final long id;

            private ParamsOrderArrived(long id) {
                this.id = id;
            }
        }
    }
}
