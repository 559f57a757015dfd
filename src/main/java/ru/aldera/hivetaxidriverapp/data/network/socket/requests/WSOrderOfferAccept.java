/*
 * Accepts an order offer by its string id through "Order.offer.accept". On every reply the
 * session's offerState is cleared first. Then BusOrderOfferAccepted is posted on success, or
 * BusOrderOfferError with the error's code and message on failure.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferAccepted;
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderOfferError;

public final class WSOrderOfferAccept extends WSMessage {
    public static void request(String offerId) {
        SocketProvider.get(App.instance).sendRequest(new Request(offerId));
    }

    @Override
    public void handle() {
        super.handle();
        // Clearing before the branch means a failed acceptance also drops the pending offer state.
        // WSOrderOfferDecline, by contrast, clears only on success.
        App.instance.getComponent().getSession().offerState.clear();
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusOrderOfferAccepted());
        } else {
            // This branch runs only when error is non-null, so its code and message are read from
            // an existing object.
            App.instance.getComponent().getBus().post(new BusOrderOfferError(error.code, error.message));
        }
    }

    private static final class Request extends WSRequest {
        private Request(String offerId) {
            super("Order.offer.accept");
            params = new OrderOfferAcceptParams(offerId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSOrderOfferAccept.class;
        }

        private static final class OrderOfferAcceptParams extends Params {
            @SerializedName("offerId")
            final String offerId;

            private OrderOfferAcceptParams(String offerId) {
                this.offerId = offerId;
            }
        }
    }
}
