/*
 * Finds the organization's local server by reading the central server's address from the settings
 * and asking it over HTTP which servers serve a package. It stores the first server for later
 * reads through getLocalServerUrl. The request runs on OkHttp's threads, and each request reaches
 * the listener on the main thread exactly once, either as a list or as an error.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import config.Constants;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the central server for the local servers of this app's organization (its package name) and
 * keeps the first one as the local server. The central server's address is the setting
 * {@link Constants#CENTRAL_SERVER_URL}.
 */
public final class CentralLoginHelper {
    /**
     * The preference key for the chosen local server, kept in the same settings file as the
     * central address.
     */
    private static final String LOCAL_SERVER_URL = "local_server_url";

    private final SharedPreferences preferences;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as this app's package name, and setOrganizationPackage changes which organization
     * later requests ask about.
     */
    private String organizationPackage;

    public interface Listener {
        void onGotServerList(List<String> servers);

        void onError();
    }

    public CentralLoginHelper(Context context) {
        preferences = context.getSharedPreferences(Constants.SETTINGS, Context.MODE_PRIVATE);
        organizationPackage = context.getPackageName();
    }

    public void setOrganizationPackage(String organizationPackage) {
        this.organizationPackage = organizationPackage;
    }

    /** The central server's address, or null while the setting is empty. */
    public String getOrganizationUrl() {
        String url = preferences.getString(Constants.CENTRAL_SERVER_URL,
            (String) Constants.DEFAULT_VALUES.get(Constants.CENTRAL_SERVER_URL));
        return url == null || url.isEmpty() ? null : url;
    }

    public String getLocalServerUrl() {
        return preferences.getString(LOCAL_SERVER_URL, null);
    }

    /** The listener is called on the main thread; an empty list counts as an error. */
    public void requestLocalServerList(Listener listener) {
        String central = getOrganizationUrl();
        // HttpUrl.parse returns null for an address that isn't http or https, which then takes the
        // same error path as a missing address.
        HttpUrl url = central == null ? null : HttpUrl.parse(central);
        if (url == null) {
            // Posted instead of called, so the listener never runs inside requestLocalServerList
            // itself.
            mainHandler.post(listener::onError);
            return;
        }
        // Appends a servers segment to the central address's path and adds the package as a query
        // parameter, which HttpUrl encodes.
        Request request = new Request.Builder().url(url.newBuilder().addPathSegment("servers")
            .addQueryParameter("package", organizationPackage).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(listener::onError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> servers = new ArrayList<>();
                // try-with-resources closes the response on every path, including a parse failure.
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        // Expects an object with a servers array of strings; any other shape
                        // leaves the list empty or throws.
                        JsonElement list = JsonParser.parseString(r.body().string())
                            .getAsJsonObject().get("servers");
                        if (list instanceof JsonArray) {
                            for (JsonElement server : (JsonArray) list) {
                                servers.add(server.getAsString());
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    // A malformed reply may have added some servers before it failed, so clearing
                    // the list turns the result into an error instead of a partial list.
                    servers.clear();
                }
                if (servers.isEmpty()) {
                    mainHandler.post(listener::onError);
                } else {
                    // Only the first server is stored, and apply writes it asynchronously; the
                    // listener still gets the whole list.
                    preferences.edit().putString(LOCAL_SERVER_URL, servers.get(0)).apply();
                    mainHandler.post(() -> listener.onGotServerList(servers));
                }
            }
        });
    }
}
