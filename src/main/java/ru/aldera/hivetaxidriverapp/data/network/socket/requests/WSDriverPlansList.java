/*
 * Requests "DriverPlans.getList", the plans the driver may activate, and posts the returned list
 * on the app bus as BusDriverPlansList. On an error reply the error is serialized with Gson and
 * recorded in Firebase Crashlytics as a RuntimeException instead, and no event is posted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_DriverPlanInfo;
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansList;

/**
 * Получение с сервера перечня тарифных планов, которые могут быть активированы водителем.
 */
public final class WSDriverPlansList extends WSMessage {
    /**
     * Filled from the reply's "result" array, one WS_DriverPlanInfo per plan, and handed to the
     * event as this same list.
     */
    @SerializedName("result")
    List<WS_DriverPlanInfo> result;

    public static void request() {
        SocketProvider.get(App.instance).sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        if (error != null) {
            // The exception is only passed to recordException, never thrown, so the error is
            // reported as a non-fatal record while the app keeps running.
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("errorWSDriverPlansList = " + new Gson().toJson(error)));
        } else {
            App.instance.getComponent().getBus().post(new BusDriverPlansList(result));
        }
    }

    private static final class Request extends WSRequest {
        private Request() {
            super("DriverPlans.getList");
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSDriverPlansList.class;
        }
    }
}
