/*
 * Gson model of one car option; state reads false when the reply leaves it out.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * One option of the car (child seat, baggage...) and whether it is on.
 */
public final class WS_CarOption {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("state")
    public boolean state;
}
