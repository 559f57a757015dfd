/*
 * Sends a "Car.update" socket request that sets one car option and, on a successful reply, flips
 * that option's state in the session's car. request builds a one-element option list, sends it,
 * then records the option id under the request's id in requestedOptionIds. handle takes that entry
 * back out by the reply's id and uses it to pick which stored options to invert.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption;

/**
 * Обновить авто динамически в приложении.
 */
public final class WSCarUpdate extends WSMessage {
    /**
     * The option id of each request sent, by the request's id, so each reply finds its own option.
     */
    private static final Map<Long, Long> requestedOptionIds = new ConcurrentHashMap<>();

    /**
     * Example: request(5, 7, true) sends car id 5 with the list [{id 7, state true}] and stores
     * requestId → 7. The reply to that request then flips option 7 in the session car.
     */
    public static void request(long id, long optionId, boolean state) {
        WS_CarOption wsCarOption = new WS_CarOption();
        wsCarOption.id = optionId;
        wsCarOption.state = state;
        List<WS_CarOption> wsCarOptionList = new ArrayList<>();
        wsCarOptionList.add(wsCarOption);
        Request request = new Request(id, wsCarOptionList);
        SocketProvider.get(App.instance).sendRequest(request);
        // The key is the id the built request reports, and handle looks the option up by the
        // reply's inherited id, so the two must be equal for the option to be found.
        requestedOptionIds.put(request.getId(), optionId);
    }

    @Override
    public void handle() {
        super.handle();

        // On success, every stored option with this reply's request's option id has its state
        // inverted. The state value that was sent is not consulted here.
        Long requestedOptionId = requestedOptionIds.remove(id);
        boolean success = error == null;
        if (success) {
            for (WS_CarOption carOption : App.instance.getComponent().getSession().getCar().optionList) {
                // A null here means no option id was recorded for this reply's id, and then no
                // option is changed.
                if (requestedOptionId != null && carOption.id == requestedOptionId) {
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
