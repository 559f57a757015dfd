package ru.aldera.hivetaxidriverapp.domain.bus;

/** The call with the client has been connected. */
public final class BusConnectWithClientSuccess {
}
