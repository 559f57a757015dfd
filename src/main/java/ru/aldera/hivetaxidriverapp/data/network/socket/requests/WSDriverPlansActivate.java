/*
 * Activates a driver plan by its string id through "DriverPlans.activate". When the reply has no
 * error, it forwards the server's string result to the app bus as BusDriverPlansActivate. The
 * result field is filled from the reply's "result" key and read only in handle.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansActivate;

/**
 * Запрос на активацию задекларированного тарифного плана.
 */
public final class WSDriverPlansActivate extends WSMessage {
    /**
     * Filled from the reply's "result" member by Gson. If the reply omits it, the field stays null
     * and that null is passed on unchanged in the event.
     */
    @SerializedName("result")
    String result;

    public static void request(String driverPlanId) {
        SocketProvider.get(App.instance).sendRequest(new Request(driverPlanId));
    }

    @Override
    public void handle() {
        super.handle();
        boolean success = error == null;
        if (success) {
            App.instance.getComponent().getBus().post(new BusDriverPlansActivate(result));
        }
    }

    private static final class Request extends WSRequest {
        private Request(String driverPlanId) {
            super("DriverPlans.activate");
            params = new ParamsDriverPlansActivate(driverPlanId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSDriverPlansActivate.class;
        }

        private static final class ParamsDriverPlansActivate extends Params {
            /**
             * The plan id is sent as a string under "driverPlanId".
             */
            @SerializedName("driverPlanId")
            final String driverPlanId;

            private ParamsDriverPlansActivate(String driverPlanId) {
                this.driverPlanId = driverPlanId;
            }
        }
    }
}
