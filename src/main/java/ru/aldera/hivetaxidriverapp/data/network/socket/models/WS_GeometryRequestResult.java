/*
 * Gson model of one polygon of the geometry reply, with its properties and its coordinate rings.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One polygon of the geometry reply, GeoJSON-like: rings of [lng, lat] points and its properties.
 */
public final class WS_GeometryRequestResult {
    @SerializedName("properties")
    public Properties properties;
    @SerializedName("geometry")
    public Geometry geometry;

    public static final class Properties {
        @SerializedName("polygonId")
        public long polygonId;
        @SerializedName("priority")
        public int priority;
    }

    public static final class Geometry {
        /**
         * Nesting is rings, then points, then a point's two numbers. For example,
         * coordinates[0][2][1] is the latitude of the first ring's third point.
         */
        @SerializedName("coordinates")
        public List<List<List<Double>>> coordinates;
    }
}
