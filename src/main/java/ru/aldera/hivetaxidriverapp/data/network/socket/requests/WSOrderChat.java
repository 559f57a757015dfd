/*
 * Requests the chat for an order with "Order.chat", sending the order id as "orderId". When the
 * reply has no error and carries a result, it posts the result's connectionPath on the app bus as
 * BusGetChat.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GetChat;
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat;

public final class WSOrderChat extends WSMessage {
    /**
     * Filled from the reply's "result" object; private and read only in handle.
     */
    @SerializedName("result")
    private WS_GetChat result;

    public static void request(long orderId) {
        SocketProvider.get(App.instance).sendRequest(new Request(orderId));
    }

    @Override
    public void handle() {
        super.handle();

        // Both checks are needed: a reply with no error but no "result" posts nothing, instead of
        // reading connectionPath from a null result.
        if (error == null && result != null) {
            App.instance.getComponent().getBus().post(new BusGetChat(result.connectionPath));
        }
    }

    private final static class Request extends WSRequest {
        public Request(long orderId) {
            super("Order.chat");
            params = new ParamsOrderChat(orderId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderChat.class;
        }

        private static final class ParamsOrderChat extends Params {
            @SerializedName("orderId")
            final long orderId;

            private ParamsOrderChat(long orderId) {
                this.orderId = orderId;
            }
        }
    }
}
