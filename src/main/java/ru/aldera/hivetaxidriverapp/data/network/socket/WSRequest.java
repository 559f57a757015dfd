/*
 * Base of every outgoing socket request. A subclass passes its method name and may set params,
 * WSConnector fills id just before sending, and Gson serialises the whole object.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

/**
 * A request to the taxi service's socket, sent as {id, method, params}; its reply is read into
 * getHandlerClass().
 */
public abstract class WSRequest {
    /**
     * Package-private so that WSConnector, in the same package, sets it. It is 0 until the request
     * is sent.
     */
    @SerializedName("id")
    long id;

    @SerializedName("method")
    protected final String method;

    /**
     * Stays null for requests without parameters, and Gson by default leaves null fields out of
     * the JSON.
     */
    @SerializedName("params")
    protected Params params;

    protected WSRequest(String method) {
        this.method = method;
    }

    /** The id the socket gave this request when sending it; its reply carries the same id. */
    public long getId() {
        return id;
    }

    /**
     * WSConnector keeps this class under the request's id until the reply arrives, then parses the
     * reply into it.
     */
    public abstract Class<? extends WSMessage> getHandlerClass();

    /** Each request's parameters extend this; their fields are sent as the params object. */
    public static class Params {
    }
}
