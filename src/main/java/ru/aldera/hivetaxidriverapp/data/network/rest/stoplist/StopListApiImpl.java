/*
 * Fetches the stop list over HTTP with one shared OkHttpClient. It takes the local server's base
 * URL from the component's network(), makes a blocking GET to api/stoplist and lets Gson read the
 * body as a list of strings. A missing server or an unsuccessful answer becomes an IOException.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.aldera.hivetaxidriverapp.App;

/**
 * Reads the stop list from the local server ("api/stoplist", a JSON array of package names).
 */
public final class StopListApiImpl implements StopListApi {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public List<String> getStopList() throws IOException {
        String base = App.instance.getComponent().network().restBaseUrl();
        if (base == null) {
            throw new IOException("no local server");
        }
        // execute() blocks, so call this off the main thread. The try-with-resources closes the
        // response on every path. base must end with "/", because "api/stoplist" is appended to it
        // as it is.
        try (Response response = CLIENT.newCall(new Request.Builder().url(base + "api/stoplist").build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("stop list: HTTP " + response.code());
            }
            return new Gson().fromJson(response.body().string(), new TypeToken<List<String>>() { }.getType());
        }
    }
}
