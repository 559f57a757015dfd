/*
 * Sends Stands.getList. On a reply without an error, handle() posts the stands in a BusStandsList
 * to whoever listens on the app's bus.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand;
import ru.aldera.hivetaxidriverapp.domain.bus.BusStandsList;

/**
 * Asks for the taxi stands and posts them to listeners.
 */
public final class WSStandsList extends WSMessage {
    @SerializedName("result")
    List<WS_Stand> result;

    public static void request() {
        SocketProvider.get(App.instance).sendRequest(new Request());
    }

    @Override
    public void handle() {
        super.handle();
        // On an error nothing is posted, so listeners get no event. result is passed on as Gson
        // read it, and is null when the reply has no result.
        if (error == null) {
            App.instance.getComponent().getBus().post(new BusStandsList(result));
        }
    }

    private static final class Request extends WSRequest {
        private Request() {
            super("Stands.getList");
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSStandsList.class;
        }
    }
}
