/*
 * Event for a route edit's outcome. A listener checks error for null, then reads its code and
 * message.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;

/** The answer to a route edit: error is null on success. */
public final class BusOrderEditRoute {
    public final WSMessage.Error error;

    public BusOrderEditRoute(WSMessage.Error error) {
        this.error = error;
    }
}
