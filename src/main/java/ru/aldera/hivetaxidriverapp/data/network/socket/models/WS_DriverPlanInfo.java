/*
 * Gson model of a plan. Its price arrives as text and is kept as the server wrote it.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A tariff plan a driver can activate.
 */
public final class WS_DriverPlanInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public String price;
}
