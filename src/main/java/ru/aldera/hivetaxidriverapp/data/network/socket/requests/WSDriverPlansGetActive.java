/*
 * Fetches the currently active driver plan with "DriverPlans.getActive", stores it in the
 * session's activePlan and posts it on the app bus as BusDriverPlansGetActive. request sends
 * nothing when the session reports driver plans as unavailable. In that case neither the session
 * field nor the bus is updated.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfoOption;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansGetActive;

/**
 * Получение информации об активированном тарифном плане.
 */
public final class WSDriverPlansGetActive extends WSMessage {
    /**
     * Filled from the reply's "result" object; only its plan member is used.
     */
    @SerializedName("result")
    WS_ActivationInfoOption result;

    public static void request() {
        if (!App.instance.getComponent().getSession().isDriverPlansAvailable()) return;

        SocketProvider.get(App.instance).sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        boolean success = error == null;
        if (success) {
            // The session is set before the event is posted, so a listener that reads the
            // session's activePlan while handling the event already sees the new plan.
            App.instance.getComponent().getSession().activePlan = result.plan;
            App.instance.getComponent().getBus().post(new BusDriverPlansGetActive(result.plan));
        }
    }

    private static final class Request extends WSRequest {
        private Request() {
            super("DriverPlans.getActive");
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSDriverPlansGetActive.class;
        }
    }
}
