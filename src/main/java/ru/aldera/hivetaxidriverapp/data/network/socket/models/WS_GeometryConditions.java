/*
 * Gson model of a condition. Its fields sit under a nested props object, so the reply reads
 * {"props": {"id": ..., "polygonId": ...}}.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

/**
 * A condition that applies inside one polygon: its own id and the polygon it refers to.
 */
public final class WS_GeometryConditions {
    @SerializedName("props")
    public Props props;

    public static final class Props {
        @SerializedName("id")
        public long id;
        @SerializedName("polygonId")
        public long polygonId;
    }
}
