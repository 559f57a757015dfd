/*
 * Asks the server to set the orders "discharging" flag by sending an "Orders.discharging" request
 * over the app's web socket, with the boolean serialized under the JSON key "set". When the reply
 * is handled, it posts a BusOrdersDischargingChanged event on the app bus so subscribers can
 * refresh. The nested Request names this class as its handler class, which ties the reply back to
 * handle().
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischargingChanged;

public final class WSMethodOrdersDischarging extends WSMessage {

    public static void request(boolean value) {
        ((AppComponent) App.instance.getComponent()).getNetworkService().getWebSocket().sendRequest(new Request(value));
    }

    @Override
    public void handle() {
        // The base handling runs first, and the bus event is posted only after it returns.
        super.handle();

        ((AppComponent) App.instance.getComponent()).getBus().post(new BusOrdersDischargingChanged());
    }

    private static final class Request extends WSRequest {

        private Request(boolean value) {
            super("Orders.discharging");
            params = new ParamsMethodOrdersDischarging(value);
        }

        @Override
        public Class getHandlerClass() {
            // Names this message type as the one whose handle() deals with the reply to this
            // request.
            return WSMethodOrdersDischarging.class;
        }

        private static class ParamsMethodOrdersDischarging extends Params {
            @SerializedName("set")
            boolean set;

            private ParamsMethodOrdersDischarging(boolean set) {
                this.set = set;
            }
        }
    }
}
