/*
 * Declines an order offer by its string id through "Order.offer.decline". Only a reply without an
 * error clears the session's offerState and posts BusOrderOfferDecline. An error reply leaves the
 * offer state as it was and posts nothing.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferDecline;

public final class WSOrderOfferDecline extends WSMessage {
    public static void request(String offerId) {
        SocketProvider.get(App.instance).sendRequest(new Request(offerId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error == null) {
            // offerState is cleared before the event is posted, so listeners already find the
            // offer removed from the session.
            App.instance.getComponent().getSession().offerState.clear();
            App.instance.getComponent().getBus().post(new BusOrderOfferDecline());
        }
    }

    private static final class Request extends WSRequest {
        private Request(String offerId) {
            super("Order.offer.decline");
            params = new ParamsOrderOfferDecline(offerId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderOfferDecline.class;
        }

        private static final class ParamsOrderOfferDecline extends Params {
            @SerializedName("offerId")
            String offerId;

            private ParamsOrderOfferDecline(String offerId) {
                this.offerId = offerId;
            }
        }
    }
}
