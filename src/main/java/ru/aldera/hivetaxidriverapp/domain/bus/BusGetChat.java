/*
 * Event carrying one chat connection path as a final field.
 */
package ru.aldera.hivetaxidriverapp.domain.bus;

/** The connection path of an order's chat. */
public final class BusGetChat {
    public final String connectionPath;

    public BusGetChat(String connectionPath) {
        this.connectionPath = connectionPath;
    }
}
