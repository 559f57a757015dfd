/*
 * Gson model of one stand in the Stands.getList reply; id reads 0 when absent.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A taxi stand where drivers wait for orders.
 */
public final class WS_Stand {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
}
