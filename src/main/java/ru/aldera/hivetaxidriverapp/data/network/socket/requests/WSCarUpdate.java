package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

/**
 * Обновить авто динамически в приложении.
 */
public final class WSCarUpdate extends WSMessage {
    /**
     * Id of the most recent option sent. The reply handler matches against it, so a newer request
     * replaces the id an earlier reply would use.
     */
    private static long requestedOptionId;

    /**
     * Sends one option change for a car id. The state goes only to the server; the local copy
     * changes when the reply arrives.
     */
    public static void request(long id, long optionId, boolean state) {
        requestedOptionId = optionId;
        WS_CarOption wsCarOption = new WS_CarOption();
        wsCarOption.id = optionId;
        wsCarOption.state = state;
        List<WS_CarOption> wsCarOptionList = new ArrayList<>();
        wsCarOptionList.add(wsCarOption);
        SocketProvider.get(App.instance).sendRequest(new Request(id, wsCarOptionList));
    }

    @Override
    public void handle() {
        super.handle();

        // On success, every stored option with the remembered id has its state inverted. The state
        // value that was sent is not consulted here.
        boolean success = error == null;
        if (success) {
            for (WS_CarOption carOption : App.instance.getComponent().getSession().getCar().optionList) {
                if (carOption.id == requestedOptionId) {
                    carOption.state = !carOption.state;
                }
            }
        }
    }

    private static final class Request extends WSRequest {
        private Request(long id, List<WS_CarOption> optionList) {
            super("Car.update");
            params = new ParamsCarUpdate(id, optionList);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSCarUpdate.class;
        }

        private static final class ParamsCarUpdate extends Params {
            @SerializedName("id")
            final long id;
            @SerializedName("optionList")
            final List<WS_CarOption> optionList;

            private ParamsCarUpdate(long id, List<WS_CarOption> optionList) {
                this.id = id;
                this.optionList = optionList;
            }
        }
    }
}
