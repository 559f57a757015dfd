/*
 * Event payload carrying the taxi stands list; the reference is stored as given, without a copy,
 * and nothing stops it from being null.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Stand;

/** The taxi stands the driver can choose from. */
public final class BusStandsList {
    public final List<WS_Stand> stands;

    public BusStandsList(List<WS_Stand> stands) {
        this.stands = stands;
    }
}
