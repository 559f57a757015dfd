/*
 * Deactivates a driver plan activation through "DriverPlans.deactivate" and only logs the outcome
 * under the "WPlansTest" tag. On failure it logs the error serialized to JSON; on success it logs
 * a fixed line. No bus event is posted and no session state changes, so callers get no result from
 * this class.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import logging.AppLog;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;

/**
 * Запрос на деактивацию задекларированного тарифного плана.
 */
public final class WSDriverPlansDeactivate extends WSMessage {
    /**
     * Takes the activation id, which goes out as "activationId", rather than the plan id that
     * WSDriverPlansActivate sends.
     */
    public static void request(String activationId) {
        SocketProvider.get(App.instance).sendRequest(new Request(activationId));
    }

    @Override
    public void handle() {
        super.handle();
        if (error != null) {
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("WPlansTest");
            // Gson turns the whole error object into JSON, so every field of it appears in the log
            // line.
            logger.log("errorWSDriverPlansDeactivate = %s", new Gson().toJson(error));
        } else {
            AppLog.Logger logger = AppLog.LOGGER;
            logger.tag("WPlansTest");
            logger.log("WSDriverPlansDeactivate = ");
        }
    }

    private static final class Request extends WSRequest {
        private Request(String activationId) {
            super("DriverPlans.deactivate");
            params = new ParamsDriverPlansDeactivate(activationId);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSDriverPlansDeactivate.class;
        }

        private static final class ParamsDriverPlansDeactivate extends Params {
            @SerializedName("activationId")
            final String activationId;

            private ParamsDriverPlansDeactivate(String activationId) {
                this.activationId = activationId;
            }
        }
    }
}
