/*
 * Base class that Gson fills from a socket reply. The subclasses shown add their own result field
 * and override handle(), calling super first so every reply is logged.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket;

import com.google.gson.annotations.SerializedName;

import logging.AppLog;

/**
 * A reply of the taxi service's socket, read into the handler class of the request it answers:
 * {id, result} on success or {id, error: {code, message}}. handle() runs on the main thread.
 */
public class WSMessage {
    @SerializedName("id")
    protected long id;

    @SerializedName("error")
    protected Error error;

    /**
     * Logs, for example, "WSStandsList #7" for a plain reply, or "WSStandsList #7 error 3: text"
     * when the reply carries an error.
     */
    public void handle() {
        AppLog.LOGGER.tag("WS");
        AppLog.LOGGER.log("%s #%d%s", getClass().getSimpleName(), id,
            error == null ? "" : " error " + error.code + ": " + error.message);
    }

    public static final class Error {
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
    }
}
