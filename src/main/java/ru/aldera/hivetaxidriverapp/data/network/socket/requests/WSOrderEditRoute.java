/*
 * Sends a new route for an order with "Order.editRoute" and posts BusOrderEditRoute on the app bus
 * for every reply. The route list is serialized under "route", with the order id under "orderId".
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute;

public final class WSOrderEditRoute extends WSMessage {
    public static void request(long orderId, List<WS_Address> route) {
        SocketProvider.get(App.instance).sendRequest(new Request(orderId, route));
    }

    @Override
    public void handle() {
        super.handle();
        // The event is posted whatever the outcome. It carries the error, which is null when the
        // route was accepted, so listeners tell success from failure by that value.
        App.instance.getComponent().getBus().post(new BusOrderEditRoute(error));
    }

    private static final class Request extends WSRequest {
        private Request(long orderId, List<WS_Address> route) {
            super("Order.editRoute");
            params = new ParamsOrderEditRoute(orderId, route);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderEditRoute.class;
        }

        private static final class ParamsOrderEditRoute extends Params {
            @SerializedName("orderId")
            final long orderId;
            @SerializedName("route")
            final List<WS_Address> route;

            private ParamsOrderEditRoute(long orderId, List<WS_Address> route) {
                this.orderId = orderId;
                this.route = route;
            }
        }
    }
}
