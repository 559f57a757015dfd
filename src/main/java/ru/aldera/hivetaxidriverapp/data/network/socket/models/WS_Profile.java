/*
 * Gson model of the name and phone that WSAuthorize stores in the driver state.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's profile as the session's authorisation returns it.
 */
public final class WS_Profile {
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;
}
