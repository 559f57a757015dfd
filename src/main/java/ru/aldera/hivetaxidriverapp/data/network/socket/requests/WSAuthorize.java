/*
 * Sends Driver.authorize with the login and key. When the reply arrives, handle() copies its
 * result into the app's component. request() only builds the private Request and hands it to the
 * socket that SocketProvider returns. Replies are read into WSAuthorize itself, because
 * Request.getHandlerClass returns it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import app.cell.SocketProvider;

import com.google.gson.annotations.SerializedName;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Profile;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_SessionConfig;
import ru.aldera.hivetaxidriverapp.di.AppComponent;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUpdateSessionConfig;

/**
 * Authorises the driver on the socket with the saved id and key; the reply fills the session (its
 * config announced on the bus) and the driver's state, the driver id last.
 */
public final class WSAuthorize extends WSMessage {
    @SerializedName("result")
    Result result;

    public static void request(String login, String key) {
        SocketProvider.get(App.instance).sendRequest(new Request(login, key));
    }

    @Override
    public void handle() {
        super.handle();
        // An error reply, or one without a result, is only logged and leaves the session and
        // driver state unchanged.
        if (error == null && result != null) {
            AppComponent component = App.instance.getComponent();
            component.getSession().setCar(result.car);
            component.getSession().setDriverPlansAvailable(result.driverPlansAvailable);
            component.getSession().setConfig(result.config);
            // Posted after car, plans and config are set, so listeners of BusUpdateSessionConfig
            // read the new config from the session.
            component.getBus().post(new BusUpdateSessionConfig());
            component.driverState().setProfile(result.profile);
            component.driverState().setDriverId(result.driverId);
        }
    }

    /**
     * Fields missing from the reply keep Java defaults: driverId 0, driverPlansAvailable false,
     * and the objects null.
     */
    static final class Result {
        @SerializedName("driverId")
        long driverId;
        @SerializedName("profile")
        WS_Profile profile;
        @SerializedName("car")
        WS_Car car;
        @SerializedName("driverPlansAvailable")
        boolean driverPlansAvailable;
        @SerializedName("config")
        WS_SessionConfig config;
    }

    /**
     * Sent with method "Driver.authorize" and params {"login": ..., "key": ...}.
     */
    private static final class Request extends WSRequest {
        private Request(String login, String key) {
            super("Driver.authorize");
            params = new ParamsAuthorize(login, key);
        }

        @Override
        public Class<? extends WSMessage> getHandlerClass() {
            return WSAuthorize.class;
        }

        private static final class ParamsAuthorize extends Params {
            @SerializedName("login")
            final String login;
            @SerializedName("key")
            final String key;

            private ParamsAuthorize(String login, String key) {
                this.login = login;
                this.key = key;
            }
        }
    }
}
