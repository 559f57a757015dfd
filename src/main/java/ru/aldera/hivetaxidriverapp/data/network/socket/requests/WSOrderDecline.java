/*
 * Sends "Order.decline" with an order id under the key "id". It does not override handle, so the
 * reply gets only the base WSMessage handling and no event is posted from here.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

public final class WSOrderDecline extends WSMessage {

    public static void request(long id) {
        SocketProvider.get(App.instance).sendRequest(new WSOrderDecline.Request(id));
    }

    /**
     * Pairs the "Order.decline" method name with its params, and getHandlerClass names
     * WSOrderDecline as the class tied to this request.
     */
    private static final class Request extends WSRequest {
        private Request(long id) {
            super("Order.decline");
            params = new ParamsOrderDecline(id);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderDecline.class;
        }

        private static final class ParamsOrderDecline extends Params {
            @SerializedName("id")
            final long id;

            private ParamsOrderDecline(long id) {
                this.id = id;
            }
        }
    }
}
