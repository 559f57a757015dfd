/*
 * Gson model of the session config that WSAuthorize stores in the session. Each field's default
 * stays when the reply lacks that key, because Gson builds this class through its no-argument
 * constructor.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The taxi service's settings for this session: the filter options it offers ("G", "H", "I") and
 * its money format (one %s for the amount).
 */
public final class WS_SessionConfig {
    @SerializedName("filterOptions")
    public List<String> filterOptions = new ArrayList<>();
    /**
     * With the default "%s", formatting the amount 150 gives "150" unchanged.
     */
    @SerializedName("currencyFormat")
    public String currencyFormat = "%s";
    /** "OSM" or "Yandex", and the tile server's address (none: no tiles are fetched). */
    @SerializedName("mapType")
    public String mapType = "OSM";
    @SerializedName("mapTilesUrl")
    public String mapTilesUrl;
}
