/*
 * Gson model of a route leg: points[i][0] is the longitude and points[i][1] the latitude.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One leg of an order's route: its points as [longitude, latitude].
 */
public final class WS_RoutePartInfo {
    @SerializedName("points")
    public List<List<Double>> points;
}
