package ru.aldera.hivetaxidriverapp.domain.bus;

/** The call with the dispatcher has been connected. */
public final class BusConnectWithDispatcherSuccess {
}
