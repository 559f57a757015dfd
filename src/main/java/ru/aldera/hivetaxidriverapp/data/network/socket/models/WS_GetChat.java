/*
 * Gson model holding the single field of a chat reply.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * Where an order's chat is reached.
 */
public final class WS_GetChat {
    @SerializedName("connectionPath")
    public String connectionPath;
}
