/*
 * Keeps at most one WebSocket to the local server, opened lazily when sendRequest calls connect(),
 * and matches replies to requests by id. sendRequest numbers each request from nextId, records its
 * reply class in pending and sends it as JSON. The listener takes the reply's id, looks up the
 * class, parses the reply into it and posts handle() to the main thread. A socket failure or
 * disconnect() clears socket, and the next sendRequest opens a new socket and runs onConnect
 * again.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import logging.AppLog;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;

/**
 * The socket to the local taxi server (okhttp WebSocket at its "socket" path). Requests go out as
 * JSON with a fresh id; each reply is read into the handler class its request named and handled
 * on the main thread.
 */
public final class WSConnector {
    private final HiveBus bus;
    private final CentralLoginHelper centralLoginHelper;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Maps a request id to its reply class. An entry lives from sending until its reply is handled
     * or disconnect() clears the map.
     */
    private final Map<Long, Class<? extends WSMessage>> pending = new ConcurrentHashMap<>();
    private volatile WebSocket socket;
    private volatile Runnable onConnect;

    public WSConnector(HiveBus bus, CentralLoginHelper centralLoginHelper) {
        this.bus = bus;
        this.centralLoginHelper = centralLoginHelper;
    }

    public HiveBus getBus() {
        return bus;
    }

    /** Runs on every new socket before anything else is sent on it: the session's authorisation. */
    public void setOnConnect(Runnable onConnect) {
        this.onConnect = onConnect;
    }

    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        String url = centralLoginHelper.getLocalServerUrl();
        // With no known server nothing connects, and sendRequest then drops its request.
        if (url == null) {
            return;
        }
        socket = client.newWebSocket(new Request.Builder().url(url + "socket").build(), new Listener());
        // socket is already set here. A sendRequest made from onConnect therefore passes through
        // connect() at once, since the lock is reentrant, and its request is the first one queued
        // on the new socket.
        if (onConnect != null) {
            onConnect.run();
        }
    }

    public synchronized boolean isConnected() {
        return socket != null;
    }

    public synchronized void disconnect() {
        if (socket != null) {
            // 1000 is the WebSocket code for a normal closure.
            socket.close(1000, null);
            socket = null;
        }
        // Replies to earlier requests are ignored from here on, because their ids are no longer
        // pending.
        pending.clear();
    }

    /** Connects first when needed; okhttp queues what is sent before the socket opens. */
    public void sendRequest(WSRequest request) {
        connect();
        WebSocket current = socket;
        if (current == null) {
            return;
        }
        // Ids start at 1 and only grow, so 0 is never handed out.
        request.id = nextId.getAndIncrement();
        pending.put(request.id, request.getHandlerClass());
        current.send(gson.toJson(request));
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
            // A reply without an id gets 0, which never matches a pending entry. It is ignored
            // like any reply to an unknown id.
            long id = reply.has("id") ? reply.get("id").getAsLong() : 0;
            Class<? extends WSMessage> handlerClass = pending.get(id);
            if (handlerClass == null) {
                return;
            }
            WSMessage message = gson.fromJson(reply, handlerClass);
            // handle() runs later on the main thread, after this listener method has returned.
            mainHandler.post(message::handle);
            // Answered once its handling is queued.
            pending.remove(id);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            AppLog.LOGGER.tag("WS");
            AppLog.LOGGER.log("socket failed: %s", t);
            synchronized (WSConnector.this) {
                // Only the socket that failed is cleared, so a late failure of an older socket
                // cannot drop a newer one.
                if (socket == webSocket) {
                    socket = null;
                }
            }
        }
    }
}
