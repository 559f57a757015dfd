/*
 * Gson model of one route point; each coordinate reads 0.0 when the reply leaves it out.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A place of an order's route.
 */
public final class WS_Address {
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;
}
