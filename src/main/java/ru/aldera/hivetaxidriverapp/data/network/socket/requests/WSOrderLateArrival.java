/*
 * Tells the server, through "Order.lateArrival", how many minutes late the driver will reach an
 * order. It posts BusOrderLateArrival on the app bus when the reply has no error; a failed reply
 * produces no event.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderLateArrival;

/**
 * Запрос о позднем прибытии к заказу.
 */
public final class WSOrderLateArrival extends WSMessage {
    /**
     * arrivalMinutes is sent as given under "arrivalMinutes". No range check is made here, so zero
     * or negative values reach the server unchanged.
     */
    public static void request(long orderId, int arrivalMinutes) {
        SocketProvider.get(App.instance).sendRequest(new Request(orderId, arrivalMinutes));
    }

    @Override
    public void handle() {
        super.handle();
        boolean success = error == null;
        if (success) {
            // The event has no fields; it only signals that the server accepted the late-arrival
            // report.
            App.instance.getComponent().getBus().post(new BusOrderLateArrival());
        }
    }

    private static final class Request extends WSRequest {
        private Request(long orderId, int arrivalMinutes) {
            super("Order.lateArrival");
            params = new ParamsOrderLateArrival(orderId, arrivalMinutes);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderLateArrival.class;
        }

        private static final class ParamsOrderLateArrival extends Params {
            @SerializedName("orderId")
            long orderId;
            @SerializedName("arrivalMinutes")
            int arrivalMinutes;

            private ParamsOrderLateArrival(long orderId, int arrivalMinutes) {
                this.orderId = orderId;
                this.arrivalMinutes = arrivalMinutes;
            }
        }
    }
}
