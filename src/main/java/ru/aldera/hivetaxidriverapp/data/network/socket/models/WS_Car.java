/*
 * Gson model of the car in the authorisation reply. optionList starts empty, so a reply without it
 * still yields a list.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's car in this session and its options.
 */
public final class WS_Car {
    @SerializedName("id")
    public long id;
    @SerializedName("optionList")
    public List<WS_CarOption> optionList = new ArrayList<>();
}
